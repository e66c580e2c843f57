/*
 * Shows a full-screen app open ad whenever the app process comes to the foreground, unless the
 * user owns ad removal. The constructor registers the manager for activity callbacks, which keep
 * currentActivity on the latest started or resumed activity, and for process lifecycle events,
 * whose onStart calls showAdIfAvailable. That method shows the cached appOpenAd when no ad is on
 * screen and PremiumState.showAds is true; otherwise it calls loadAd. loadAd checks purchases
 * through RevenueCat before requesting an ad, and the load callback caches the result. Dismissal
 * or a show failure clears the cache and loads again.
 */
package app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

import java.util.Date;
import java.util.Set;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import sj.textrepeaterfun.TextRepeaterApp;

import premium.PremiumState;

/**
 * The activity callbacks track the visible activity, while the DefaultLifecycleObserver methods
 * receive process-wide events.
 */
public class AppOpenManager implements androidx.lifecycle.LifecycleObserver, Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    /**
     * Static, so the flag is shared across instances. It is set true in the callback's
     * onAdShowedFullScreenContent() and cleared in onAdDismissedFullScreenContent().
     */
    private static boolean isShowingAd;
    private final TextRepeaterApp application;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private Activity currentActivity;
    String logTag = "AppOpenManager";
    String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private AppOpenAd appOpenAd = null;
    /**
     * Epoch milliseconds from Date.getTime() at the last successful load; 0 until an ad loads.
     */
    private long loadTime = 0L;

    public AppOpenManager(TextRepeaterApp myApplication) {
        this.application = myApplication;
        // Activity callbacks keep currentActivity up to date, so show() receives the activity on
        // screen.
        this.application.registerActivityLifecycleCallbacks(this);
        // The process owner's onStart fires when the app as a whole comes to the foreground, not
        // once per activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * These static accessors take the manager explicitly; the anonymous callbacks below use them
     * to reach this instance's private fields.
     */
    static AppOpenAd.AppOpenAdLoadCallback getLoadCallback(AppOpenManager appOpenManager) {
        return appOpenManager.loadCallback;
    }

    static TextRepeaterApp getApplication(AppOpenManager appOpenManager) {
        return appOpenManager.application;
    }

    static void setAppOpenAd(AppOpenManager appOpenManager, AppOpenAd ad) {
        appOpenManager.appOpenAd = ad;
    }

    static void setLoadTime(AppOpenManager appOpenManager, long time) {
        appOpenManager.loadTime = time;
    }

    static AdRequest getAdRequest(AppOpenManager appOpenManager) {
        return appOpenManager.buildAdRequest();
    }

    static void setShowingAd(boolean flag) {
        isShowingAd = flag;
    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    // Loads an app open ad unless one is cached or the user has bought ad removal.
    public void loadAd() {
        // A cached ad is kept rather than replaced. appOpenAd stays null until onAdLoaded runs, so
        // a call made while a load is still in flight passes this check.
        if (this.isAdAvailable()) {
            return;
        }
        // Only onAdLoaded is handled, so a failed load leaves appOpenAd null, and the next
        // showAdIfAvailable call tries to load again.
        this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd loaded) {
                onLoaded(loaded);
            }

            public void onLoaded(AppOpenAd ad) {
                AppOpenManager.setAppOpenAd(AppOpenManager.this, ad);
                AppOpenManager.setLoadTime(AppOpenManager.this, new Date().getTime());
            }
        };

        // The ad request goes out only after purchase info arrives. On error nothing loads, and
        // PremiumState.showAds keeps its previous value.
        Purchases.getSharedInstance().getCustomerInfo(new ReceiveCustomerInfoCallback() {
            @Override
            public void onError(PurchasesError purchasesError) {
            }

            @Override
            public void onReceived(CustomerInfo customerInfo) {
                boolean purchasedNoAds = false;
                Set<String> myPurchasedProductIds = customerInfo.getAllPurchasedProductIds();
                if (!myPurchasedProductIds.isEmpty()) {
                    for (String productId: myPurchasedProductIds) {
                        // Check if the purchased product ID matches the desired one
                        if (productId.contains("text_rep_life_time_ad_free_pro")) {
                            PremiumState.showAds = false;
                            purchasedNoAds = true;
                        }
                    }
                }

                // Any active subscription turns ads off on its own, whatever its product ID.
                Set<String> activeSubscriptions = customerInfo.getActiveSubscriptions();
                if(!activeSubscriptions.isEmpty()){
                    PremiumState.showAds = false;
                }

                // Example: with no purchases and no subscriptions, showAds becomes true and an ad
                // loads. A matching lifetime product or any active subscription skips the load, so
                // appOpenAd stays null.
                if (customerInfo.getActiveSubscriptions().isEmpty() && !purchasedNoAds) {
                    PremiumState.showAds = true;

                    AdRequest request = AppOpenManager.getAdRequest(AppOpenManager.this);
                    AppOpenAd.load(
                            AppOpenManager.getApplication(AppOpenManager.this),
                            AppOpenManager.this.adUnitId,
                            request,
                            AppOpenManager.getLoadCallback(AppOpenManager.this));
                }
            }
        });
    }

    public boolean isAdAvailable() {
        return null != this.appOpenAd;
    }

    public void showAdIfAvailable() {
        // isShowingAd is static, so an ad already on screen blocks a second show from any manager
        // instance.
        if (!isShowingAd && isAdAvailable()) {
            Log.d(logTag, "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Don't forget to set the ad reference to null so you
                            // don't show the ad a second time.
                            AppOpenManager.setAppOpenAd(AppOpenManager.this, null);
                            // The flag is cleared before loadAd so that the next foreground event
                            // can show the newly loaded ad.
                            AppOpenManager.setShowingAd(false);
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // An ad that failed to show is dropped, so a new one loads in its place.
                            AppOpenManager.setAppOpenAd(AppOpenManager.this, null);
                            loadAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            AppOpenManager.setShowingAd(true);

                        }
                    };
            // With showAds false, the cached ad is neither shown nor cleared and no callback is
            // attached, so it stays cached.
            if (PremiumState.showAds) {
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                appOpenAd.show(currentActivity);
            }
        } else {
            Log.d(logTag, "Can not show ad.");
            // This branch is also reached while an ad is showing; loadAd then returns at once
            // because appOpenAd is still set.
            loadAd();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The field is set on both start and resume, so it holds the latest foreground activity.
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The field is cleared for any destroyed activity, even one that is not the current
        // activity.
        this.currentActivity = null;
    }

    // LifecycleObserver methods

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        // Runs on every process foreground event. On first launch no ad is cached, so this call
        // takes the else branch and starts the first load.
        showAdIfAvailable();
        Log.d(logTag, "onStart");
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }
}
