/*
 * Immutable pair holding an ExecutorService and a w_2.b_2 listener as public final fields, both
 * set once in the constructor.
 */
package ads;

import java.util.concurrent.ExecutorService;

import v7.w_2;

public final class ServiceHandle {
    public final ExecutorService executor;
    public final w_2.b_2 listener;

    public ServiceHandle(ExecutorService executor, w_2.b_2 listener) {
        this.executor = executor;
        this.listener = listener;
    }
}
