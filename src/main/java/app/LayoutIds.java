package app;

/**
 * Layout resource identifiers used by the app.
 */
public abstract class LayoutIds {
    /**
     * The first seven are consecutive (2131558428 to 2131558434). Later ones have gaps, e.g.
     * resId10 to resId11 jumps by 60.
     */
    public static int resId1 = 2131558428;

    public static int activityFancyText = 2131558429;

    public static int resId3 = 2131558430;

    public static int resId4 = 2131558431;

    public static int resId5 = 2131558432;

    public static int resId6 = 2131558433;

    public static int resId7 = 2131558434;

    public static int resId8 = 2131558457;

    public static int resId9 = 2131558458;

    public static int resId10 = 2131558461;

    public static int resId11 = 2131558521;

    public static int resId12 = 2131558526;
}
