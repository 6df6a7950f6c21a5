package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.MoreExecutors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.util2.ConsumedValue;
import app.util2.Query;
import app.util2.QueryOwner;

@RunWith(RobolectricTestRunner.class)
public class SplitRequestTest {

    @Test
    public void splitsIntoPiecesAndExecutesItsQuery() {
        SplitRequest splitter = SplitRequest.create(c -> c == ',');
        assertEquals(List.of("a", " b", "", "c"), ImmutableList.copyOf(splitter.split("a, b,,c")));

        List<String> ran = new ArrayList<>();
        Query query = () -> ran.add("ran");
        new SplitRequest(new QueryOwner(MoreExecutors.newDirectExecutorService()), query).execute();
        assertEquals(List.of("ran"), ran);
    }

    @Test
    public void objectPairChecksWhatItAccepts() {
        ObjectPair pair = new ObjectPair(new Object(), "second");
        pair.accept(new ConsumedValue() {
        });
        try {
            pair.accept("text");
            fail();
        } catch (ClassCastException expected) {
        }
    }
}
