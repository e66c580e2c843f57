/*
 * Holds view IDs as public static int fields that other classes read by name, among them toolbar,
 * viewPager and tabLayout. The fields are not final, so any code can reassign them. Their values
 * are read at each use rather than fixed at compile time, so a reassignment changes what every
 * later reader sees.
 */
package app;

/**
 * View identifiers used by the app.
 */
public abstract class ViewIds {
    /**
     * Values rise strictly from the first field to the last, and no two are equal. A duplicate
     * would make two names resolve to the same view.
     */
    public static int viewId1 = 2131361862;

    /**
     * These are not constant expressions, so they cannot appear as switch case labels; comparisons
     * must use == against the field.
     */
    public static int toolbar = 2131361864;

    public static int viewId3 = 2131361866;

    /**
     * viewPager is exactly one above viewId3 (2131361867 − 2131361866 = 1).
     */
    public static int viewPager = 2131361867;

    public static int viewId5 = 2131361868;

    /**
     * Gap example: viewId5 is 2131361868 and viewId6 is 2131361894, a step of 26, so the list is
     * sorted but not contiguous.
     */
    public static int viewId6 = 2131361894;

    public static int viewId7 = 2131361896;

    public static int viewId8 = 2131361897;

    public static int viewId9 = 2131361899;

    public static int viewId10 = 2131361900;

    public static int viewId11 = 2131361901;

    public static int viewId12 = 2131361902;

    public static int viewId13 = 2131361921;

    public static int viewId14 = 2131361922;

    public static int viewId15 = 2131361935;

    public static int viewId16 = 2131361953;

    public static int viewId17 = 2131361954;

    public static int viewId18 = 2131361957;

    public static int viewId19 = 2131361958;

    /**
     * Another gap: viewId19 is 2131361958 and viewId20 is 2131361979, a step of 21.
     */
    public static int viewId20 = 2131361979;

    public static int viewId21 = 2131361980;

    public static int viewId22 = 2131362010;

    public static int viewId23 = 2131362011;

    public static int viewId24 = 2131362025;

    public static int viewId25 = 2131362027;

    public static int viewId26 = 2131362044;

    public static int viewId27 = 2131362045;

    public static int viewId28 = 2131362056;

    public static int viewId29 = 2131362058;

    public static int viewId30 = 2131362059;

    public static int viewId31 = 2131362094;

    public static int viewId32 = 2131362101;

    public static int viewId33 = 2131362102;

    public static int viewId34 = 2131362104;

    public static int viewId35 = 2131362105;

    public static int viewId36 = 2131362113;

    public static int viewId37 = 2131362116;

    public static int viewId38 = 2131362117;

    public static int viewId39 = 2131362144;

    public static int viewId40 = 2131362153;

    public static int viewId41 = 2131362190;

    public static int viewId42 = 2131362205;

    public static int viewId43 = 2131362206;

    public static int viewId44 = 2131362235;

    public static int viewId45 = 2131362237;

    public static int viewId46 = 2131362238;

    public static int viewId47 = 2131362240;

    public static int viewId48 = 2131362242;

    public static int viewId49 = 2131362243;

    public static int viewId50 = 2131362250;

    public static int viewId51 = 2131362252;

    public static int viewId52 = 2131362257;

    public static int viewId53 = 2131362258;

    public static int viewId54 = 2131362260;

    public static int viewId55 = 2131362262;

    public static int viewId56 = 2131362264;

    public static int viewId57 = 2131362265;

    public static int viewId58 = 2131362266;

    public static int viewId59 = 2131362267;

    public static int viewId60 = 2131362270;

    public static int viewId61 = 2131362271;

    public static int viewId62 = 2131362273;

    public static int viewId63 = 2131362274;

    public static int viewId64 = 2131362276;

    public static int viewId65 = 2131362277;

    public static int viewId66 = 2131362296;

    public static int viewId67 = 2131362297;

    public static int viewId68 = 2131362298;

    public static int viewId69 = 2131362309;

    public static int viewId70 = 2131362316;

    public static int viewId71 = 2131362317;

    public static int viewId72 = 2131362318;

    public static int viewId73 = 2131362319;

    public static int viewId74 = 2131362320;

    public static int viewId75 = 2131362337;

    /**
     * tabLayout keeps the ascending order: 2131362361 is 24 above viewId75 (2131362337) and 32
     * below viewId77 (2131362393).
     */
    public static int tabLayout = 2131362361;

    public static int viewId77 = 2131362393;

    public static int viewId78 = 2131362395;

    public static int viewId79 = 2131362401;

    /**
     * viewId80 is the largest value. 2131362422 − 2131361862 = 560, so the eighty IDs are spread
     * over a range of 560.
     */
    public static int viewId80 = 2131362422;
}
