/*
 * Checks that CachedAdSource and DirectAdSource, each built around a Deferred, pass on the value
 * that Deferred later delivers.
 */
package ads;

import static org.junit.Assert.assertEquals;

import com.google.firebase.inject.Deferred;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import v7.w_2;

public class AdSourcesTest {
    @Test
    public void bothSourcesHandOnTheValueTheirSourceDelivers() {
        List<Function<Deferred, w_2>> sources = new ArrayList<>();
        sources.add(CachedAdSource::new);
        sources.add(DirectAdSource::new);
        for (Function<Deferred, w_2> make : sources) {
            List<Deferred.DeferredHandler> handlers = new ArrayList<>();
            // The Deferred here only records the handler it is given, so the test decides when the
            // value arrives.
            w_2 source = make.apply(handlers::add);
            // get(0) needs the constructor to have registered a handler already; the value is
            // delivered before any callback is passed in.
            handlers.get(0).handle(() -> "banner");
            Object[] handed = new Object[1];
            source.a(true, value -> handed[0] = value);
            assertEquals("banner", handed[0]);
        }
    }
}
