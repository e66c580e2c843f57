package app;

/**
 * String resource identifiers used by the app.
 */
public abstract class StringIds {
    /**
     * The two values differ by 60 (2131951707 - 2131951647) and are read at runtime.
     */
    public static int bannerAdUnitId = 2131951647;

    public static int resId2 = 2131951707;
}
