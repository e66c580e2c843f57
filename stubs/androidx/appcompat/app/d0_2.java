// Stand-in for an unserved internal helper that the ads package calls on each value it reads;
// the helper's own work is not known, so it does nothing.
package androidx.appcompat.app;

public final class d0_2 {
    public static void a(Object value) {
    }
}
