/*
 * Wraps a Firebase Deferred provider as a w_2. Once the provider is available, its value is stored
 * in an AtomicReference, and a passes that value to its w_2.a_2 argument. b defers to
 * dispatchResult, which receives the executor, the listener and the provider when whenAvailable
 * fires.
 */
package ads;

import androidx.appcompat.app.d0_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import v7.w_2;

public class DirectAdSource implements w_2 {

    private final com.google.firebase.inject.Deferred source;
    /**
     * This field is shared between the whenAvailable callback, which writes it, and a, which reads
     * it.
     */
    private final AtomicReference result;

    public DirectAdSource(com.google.firebase.inject.Deferred source) {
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
        // The stored reference holds the value that arrived, and method a reads it back
        // afterwards.
        result.set(value.get());
    }

    @Override
    public void a(boolean enabled, w_2.a_2 direction) {
        d0_2.a(result.get());
        // direction is handed the stored value, null until one arrives.
        direction.a(result.get());
    }

    @Override
    public void b(ExecutorService executor, w_2.b_2 listener) {
        // The lambda's source parameter is the Provider given by whenAvailable; it shadows the
        // Deferred field of the same name.
        source.whenAvailable(source -> dispatchResult(executor, listener, source));
    }
}
