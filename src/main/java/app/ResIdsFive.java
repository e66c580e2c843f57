package app;

/**
 * Resource identifier used by the app.
 */
public abstract class ResIdsFive {
    /**
     * Single mutable static int; not final, so it is never inlined into callers.
     */
    public static int resId1 = 2131689473;
}
