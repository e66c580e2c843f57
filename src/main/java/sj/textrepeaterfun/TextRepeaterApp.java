/*
 * Performs process-wide startup after the base application's own setup. It starts the Google
 * Mobile Ads SDK with an empty completion listener, creates the AppOpenManager held in a static
 * field, and configures the RevenueCat Purchases singleton that GoPremiumActivity later reads
 * through getSharedInstance.
 */
package sj.textrepeaterfun;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesConfiguration;

import app.AppOpenManager;

import base.BaseApplication;

public class TextRepeaterApp extends BaseApplication

{

    private static AppOpenManager adManager;
    @Override
    public void onCreate() {
        super.onCreate();


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        adManager = new AppOpenManager(this);


        PurchasesConfiguration configuration = new PurchasesConfiguration.Builder(this, "goog_YOUR_REVENUECAT_API_KEY").build();
        // configure must run before any getSharedInstance call. Application.onCreate runs before
        // any activity is created, which keeps that order.
        Purchases.configure(configuration);

    }

}
