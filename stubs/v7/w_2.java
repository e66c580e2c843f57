// Stand-in for an unserved internal type that the ads package implements: the smallest type its
// classes compile against.
package v7;

import java.util.concurrent.ExecutorService;

public interface w_2 {
    void a(boolean enabled, a_2 direction);

    void b(ExecutorService executor, b_2 listener);

    interface a_2 {
        void a(Object value);
    }

    interface b_2 {
    }
}
