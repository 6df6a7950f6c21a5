/*
 * Tests WorkTagDao, which here takes on three separate jobs. It binds a SQL string's arguments by
 * their Java type to a program wrapper. As a DAO over a RoomDatabase it returns the distinct tags
 * of one work spec. It also shows an interstitial through an adapter, choosing the call by adapter
 * version and wrapping failures. Each test builds its own in-memory SQLite database or fakes.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import g1.RoomDatabase;
import l1.SupportSQLiteProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import app.util2.InterstitialAdapterWrapper;
import app.util2.CannotShowException;
import app.util2.RendererConfig;
import app.util2.AdapterHolder;
import app.util2.AdFlags;
import wrapping.ViewUtils;
import x2.AdClient;

@RunWith(RobolectricTestRunner.class)
public class WorkTagDaoTest {

    @Test
    public void bindsArgumentsByType() {
        // create(null) opens an in-memory database that disappears when closed.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // The columns declare no types, so SQLite stores each value with the type it was bound as,
        // which typeof then reveals.
        db.execSQL("CREATE TABLE t (a, b, c, d, e, f, g)");
        String sql = "INSERT INTO t VALUES (?, ?, ?, ?, ?, ?, ?)";
        // There is one argument of each bindable kind: null, byte array, double, long, string,
        // boolean and int.
        WorkTagDao query = new WorkTagDao(sql, new Object[] {null, new byte[] {1}, 1.5, 7L, "s", true, 3});
        SQLiteStatement statement = db.compileStatement(query.getSql());
        query.bindTo(new SupportSQLiteProgram(statement));
        statement.executeInsert();
        Cursor cursor = db.rawQuery("SELECT typeof(a), typeof(b), typeof(c), typeof(d), typeof(e), f, g FROM t", null);
        cursor.moveToFirst();
        assertEquals("null blob real integer text", cursor.getString(0) + " " + cursor.getString(1) + " "
                + cursor.getString(2) + " " + cursor.getString(3) + " " + cursor.getString(4));
        // true is bound as the integer 1, since SQLite has no boolean type, and the int 3 stays 3.
        assertEquals(1, cursor.getInt(5));
        assertEquals(3, cursor.getInt(6));
        cursor.close();
        try {
            // An argument of an unsupported type is refused with IllegalArgumentException rather
            // than bound as text.
            new WorkTagDao(sql, new Object[] {new Object()}).bindTo(new SupportSQLiteProgram(statement));
            fail();
        } catch (IllegalArgumentException expected) {
        }
        db.close();
    }

    @Test
    public void queriesDistinctTagsOfOneWorkSpec() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE worktag (tag TEXT, work_spec_id TEXT)");
        // Tag "a" appears twice for w1 to test duplicates, and w2's tag must not show up.
        db.execSQL("INSERT INTO worktag VALUES (?, ?), (?, ?), (?, ?), (?, ?)",
                new Object[] {"a", "w1", "a", "w1", "b", "w1", "c", "w2"});
        List<?> tags = new WorkTagDao(new RoomDatabase(db)).queryTags("w1");
        // The result has two tags, not three, because the duplicate "a" rows collapse into one.
        assertEquals(2, tags.size());
        // The TreeSet sorts the tags, so the check does not depend on row order.
        assertEquals(List.of("a", "b"), new ArrayList<>(new TreeSet<Object>(tags)));
        // A null id matches no rows, giving an empty list rather than an error.
        assertEquals(0, new WorkTagDao(new RoomDatabase(db)).queryTags(null).size());
        db.close();
    }

    @Test
    public void showsTheInterstitialByAdapterVersion() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<String> calls = new ArrayList<>();
        InterstitialAdapterWrapper.Adapter adapter = new InterstitialAdapterWrapper.Adapter() {
            @Override
            public void setImmersiveMode(boolean immersive) {
                calls.add("immersive " + immersive);
            }

            @Override
            public void showInterstitial() {
                calls.add("show");
            }

            @Override
            public void showInterstitial(ViewUtils wrapped) {
                assertSame(context, wrapped.wrapped);
                calls.add("show with context");
            }
        };
        AdapterHolder holder = new AdapterHolder(new InterstitialAdapterWrapper(adapter));
        // This sets 5 as the lowest adapter version shown with a context. Version 4 then calls the
        // plain show, and version 5 calls the context variant.
        AdClient.instance.flags.values.put(AdFlags.showWithContextMinVersion, 5);
        try {
            new WorkTagDao(new RendererConfig(new RendererConfig.Config(4)), holder).showInterstitial(true, context, null);
            new WorkTagDao(new RendererConfig(new RendererConfig.Config(5)), holder).showInterstitial(false, context, null);
        } finally {
            AdClient.instance.flags.values.remove(AdFlags.showWithContextMinVersion);
        }
        // Immersive mode is set before every show, with the value that was passed in.
        assertEquals(List.of("immersive true", "show", "immersive false", "show with context"), calls);

        InterstitialAdapterWrapper failing = new InterstitialAdapterWrapper(new InterstitialAdapterWrapper.Adapter() {
            @Override
            public void setImmersiveMode(boolean immersive) {
            }

            @Override
            public void showInterstitial() {
            }

            @Override
            public void showInterstitial(ViewUtils wrapped) {
                throw new IllegalStateException("gone");
            }
        });
        try {
            // Version 0 with the flag removed still takes the context path, because this adapter
            // throws only from that variant.
            new WorkTagDao(new RendererConfig(new RendererConfig.Config(0)), new AdapterHolder(failing)).showInterstitial(true, context, null);
            fail();
        } catch (CannotShowException e) {
            // The adapter's exception is kept as the cause of CannotShowException.
            assertSame(IllegalStateException.class, e.getCause().getClass());
        }
    }
}
