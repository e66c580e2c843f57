/*
 * Holds drawable resource IDs as mutable public static ints. Because they are not final, any code
 * may reassign them, and they cannot serve as switch case labels.
 */
package app;

/**
 * Drawable resource identifiers used by the app.
 */
public abstract class DrawableIds {
    public static int resId1 = 2131230849;

    public static int resId2 = 2131230893;

    public static int resId3 = 2131230894;

    public static int resId4 = 2131230896;

    public static int resId5 = 2131230952;

    public static int resId6 = 2131231007;

    public static int resId7 = 2131231008;

    public static int resId8 = 2131231011;

    public static int notificationIcon = 2131231014;
}
