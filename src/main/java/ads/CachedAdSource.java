/*
 * Implements w_2 over a Firebase Deferred provider. The constructor registers a whenAvailable
 * callback that stores the provider's value. Method a hands that stored value to the given
 * w_2.a_2. Method b registers another whenAvailable callback, which passes the executor, the
 * listener and the provider to dispatchResult.
 */
package ads;

import androidx.appcompat.app.d0_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import v7.w_2;

public class CachedAdSource implements w_2 {

    private final com.google.firebase.inject.Deferred source;
    /**
     * The AtomicReference makes the value written by the availability callback visible to later
     * callers of a.
     */
    private final AtomicReference result;

    public CachedAdSource(com.google.firebase.inject.Deferred source) {
        this.source = source;
        result = new AtomicReference();
        source.whenAvailable(
                value -> {
                    storeResult(value);
                });
    }

    private static void dispatchResult(ExecutorService executor, w_2.b_2 listener, com.google.firebase.inject.Provider result) {
        d0_2.a(result.get());
        new ServiceHandle(executor, listener);
        throw null;
    }

    private void storeResult(com.google.firebase.inject.Provider value) {
        d0_2.a(value.get());
        // The reference keeps the value most recently delivered.
        result.set(value.get());
    }

    @Override
    public void a(boolean enabled, w_2.a_2 direction) {
        d0_2.a(result.get());
        // direction receives the stored value, null until one is delivered.
        direction.a(result.get());
    }

    @Override
    public void b(ExecutorService executor, w_2.b_2 listener) {
        // The lambda parameter named source is the Provider handed over by whenAvailable, not the
        // Deferred field it shadows.
        source.whenAvailable(source -> dispatchResult(executor, listener, source));
    }
}
