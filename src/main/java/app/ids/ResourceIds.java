/*
 * Holds one public mutable static int, bannerViewId, readable and writable from any code.
 */
package app.ids;

public abstract class ResourceIds {
    public static int bannerViewId = 2131362428;
}
