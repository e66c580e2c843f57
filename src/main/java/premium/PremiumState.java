package premium;

/**
 * Purchase state shared by the screens for the life of the process. GoPremiumActivity sets
 * isPremium after a purchase or restore; showAds is turned off for owners of an ad-free product.
 */
public class PremiumState {
    public static boolean isPremium = false;
    public static boolean showAds = true;
}
