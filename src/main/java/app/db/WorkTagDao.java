/*
 * Serves three unrelated roles depending on how it was built: a bindable raw SQL query, a reader
 * of the distinct tags stored for a work spec, and a caller that shows an interstitial through a
 * mediation adapter. Each method casts __db and __extra to the types its role expects, so calling
 * a method on an instance built for another role fails with ClassCastException.
 */
package app.db;

import a2.WorkTagInsertionAdapter;

import android.content.Context;
import android.database.Cursor;

import g1.RoomDatabase;
import g1.RoomSQLiteQuery;

import java.util.ArrayList;

import x2.AdClient;

import app.util2.InterstitialAdapterWrapper;
import app.util2.IntConfigFlag;
import app.util2.CannotShowException;
import app.util2.ShowInterstitialCallback;
import app.util2.WorkManagerDao;
import app.util2.RendererConfig;
import app.util2.AdapterHolder;
import app.util2.InterstitialState;
import app.util2.AdFlags;
import app.util2.MediationAdapterException;
import app.util2.TinkBytes;

import z2.AdsLog;

/**
 * Field meaning depends on the constructor. getSql and bindTo expect a String and an Object[] from
 * the two-Object constructor. queryTags expects a RoomDatabase. showInterstitial expects a
 * RendererConfig and an AdapterHolder.
 */
public final class WorkTagDao implements SqlQuery, WorkManagerDao, ShowInterstitialCallback {
    public final Object __db;
    public final Object __extra;

    public WorkTagDao(Object db, Object extra) {
        this.__db = db;
        this.__extra = extra;
    }

    /**
     * Pairs the database with an insertion adapter built on the same database.
     */
    public WorkTagDao(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__extra = new WorkTagInsertionAdapter(roomDatabase);
    }

    /**
     * Binds args by position from index 1, and a null array binds nothing. Example: {"a", 5, null}
     * binds string a at 1, long 5 at 2 and NULL at 3.
     */
    @Override
    public final void bindTo(l1.SupportSQLiteProgram program) {
        Object[] args = (Object[]) this.__extra;
        if (args != null) {
            int length = args.length;
            int i = 0;
            while (i < length) {
                Object arg = args[i];
                // bind indices start at 1
                i++;
                if (arg == null) {
                    program.bindNull(i);
                } else if (arg instanceof byte[]) {
                    program.bindBlob(i, (byte[]) arg);
                } else if (arg instanceof Float) {
                    // Floats and the smaller integer types are widened, and Booleans become 1 or
                    // 0.
                    program.bindDouble(i, ((Float) arg).floatValue());
                } else if (arg instanceof Double) {
                    program.bindDouble(i, (Double) arg);
                } else if (arg instanceof Long) {
                    program.bindLong(i, (Long) arg);
                } else if (arg instanceof Integer) {
                    program.bindLong(i, (Integer) arg);
                } else if (arg instanceof Short) {
                    program.bindLong(i, ((Short) arg).shortValue());
                } else if (arg instanceof Byte) {
                    program.bindLong(i, ((Byte) arg).byteValue());
                } else if (arg instanceof String) {
                    // This program's bindString takes the value first and the index second.
                    program.bindString((String) arg, i);
                } else if (arg instanceof Boolean) {
                    program.bindLong(i, ((Boolean) arg).booleanValue() ? 1L : 0L);
                } else {
                    // Any other type, such as a Character, stops binding with its 1-based index in
                    // the message, and earlier arguments stay bound.
                    throw new IllegalArgumentException("Cannot bind " + arg + " at index " + i
                            + " Supported types: null, byte[], float, double, long, int, short, byte, string");
                }
            }
        }
    }

    public final ArrayList queryTags(String workSpecId) {
        // The second argument is the number of bind slots the query declares.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1);
        if (workSpecId == null) {
            // A null id binds NULL, and since work_spec_id = NULL is never true in SQL, the result
            // is an empty list.
            statement.bindNull(1);
        } else {
            statement.bindString(workSpecId, 1);
        }
        ((RoomDatabase) this.__db).assertNotSuspendingTransaction();
        Cursor cursor = ((RoomDatabase) this.__db).query(statement);
        // The cursor is closed and the statement released even when reading rows fails.
        try {
            // Capacity comes from the row count, and DISTINCT means each tag appears once.
            ArrayList tags = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                tags.add(cursor.getString(0));
            }
            return tags;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Sets the enabled flag on the adapter, then shows the interstitial, without or with the context
     * depending on the renderer version. Any MediationAdapterException is logged and rethrown as
     * CannotShowException carrying its cause.
     */
    @Override
    public final void showInterstitial(boolean enabled, Context context, InterstitialState state) throws CannotShowException {
        RendererConfig renderer = (RendererConfig) this.__db;
        AdapterHolder holder = (AdapterHolder) this.__extra;
        try {
            InterstitialAdapterWrapper adapter = (InterstitialAdapterWrapper) holder.adapter;
            try {
                // Each adapter call turns any Throwable into MediationAdapterException, so the
                // single outer catch handles all three.
                adapter.adapter.setImmersiveMode(enabled);
            } catch (Throwable e) {
                throw new MediationAdapterException(e);
            }
            // Example: adapterVersion 3 with a flag value of 4 takes the call without a context,
            // while 4 or more passes the context wrapped in a ViewUtils.
            int version = renderer.config.adapterVersion;
            IntConfigFlag threshold = AdFlags.showWithContextMinVersion;
            // older versions are shown without a context
            if (version < ((Integer) AdClient.instance.flags.get(threshold)).intValue()) {
                InterstitialAdapterWrapper current = (InterstitialAdapterWrapper) holder.adapter;
                try {
                    current.adapter.showInterstitial();
                } catch (Throwable e) {
                    throw new MediationAdapterException(e);
                }
            } else {
                InterstitialAdapterWrapper current = (InterstitialAdapterWrapper) holder.adapter;
                try {
                    current.adapter.showInterstitial(new wrapping.ViewUtils(context));
                } catch (Throwable e) {
                    throw new MediationAdapterException(e);
                }
            }
        } catch (MediationAdapterException e) {
            AdsLog.info("Cannot show interstitial.");
            throw new CannotShowException(e.getCause());
        }
    }

    /**
     * Both fields hold the TinkBytes.copyFrom results of the given arrays.
     */
    public WorkTagDao(byte[] first, byte[] second) {
        this.__db = TinkBytes.copyFrom(first);
        this.__extra = TinkBytes.copyFrom(second);
    }

    @Override
    public final String getSql() {
        return (String) this.__db;
    }
}
