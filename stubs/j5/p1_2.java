// Stand-in for an unserved internal check of a consent library; its rule is not known, so it
// never passes.
package j5;

public final class p1_2 {
    public static boolean a(boolean value) {
        return false;
    }
}
