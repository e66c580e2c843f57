// Stand-in for the RevenueCat purchases SDK (a billing service, not rebuilt here): one store of
// three products. It answers unpaid: nothing is owned and every purchase fails, unless a test's
// own call to markOwned marks a product owned. Answers come on the main thread.
package com.revenuecat.purchases;

import android.os.Handler;
import android.os.Looper;

import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.revenuecat.purchases.models.StoreProduct;
import com.revenuecat.purchases.models.StoreTransaction;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Purchases {
    private static final List<Package> STORE = Arrays.asList(
            new Package(new StoreProduct("text_rep_mon_sub_ad_free", "$1.99", true)),
            new Package(new StoreProduct("text_rep_three_mon_sub", "$4.99", true)),
            new Package(new StoreProduct("text_rep_life_time_ad_free_pro", "$9.99", false)));

    private static Purchases sharedInstance;

    private final Set<String> owned = new LinkedHashSet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void configure(PurchasesConfiguration configuration) {
        sharedInstance = new Purchases();
    }

    public static Purchases getSharedInstance() {
        return sharedInstance;
    }

    /** For tests only: marks a product of the store as bought. */
    public void markOwned(String productId) {
        owned.add(productId);
    }

    public void getCustomerInfo(ReceiveCustomerInfoCallback callback) {
        CustomerInfo customerInfo = customerInfo();
        mainHandler.post(() -> callback.onReceived(customerInfo));
    }

    public void restorePurchases(ReceiveCustomerInfoCallback callback) {
        getCustomerInfo(callback);
    }

    public void getOfferings(ReceiveOfferingsCallback callback) {
        mainHandler.post(() -> callback.onReceived(new Offerings(new Offering(STORE))));
    }

    public void purchase(PurchaseParams params, PurchaseCallback callback) {
        String productId = params.product().getId();
        CustomerInfo customerInfo = customerInfo();
        if (owned.contains(productId)) {
            mainHandler.post(() -> callback.onCompleted(new StoreTransaction(), customerInfo));
        } else {
            mainHandler.post(() -> callback.onError(new PurchasesError(), false));
        }
    }

    private CustomerInfo customerInfo() {
        Set<String> subscriptions = new LinkedHashSet<>();
        for (Package storePackage : STORE) {
            StoreProduct product = storePackage.getProduct();
            if (product.isSubscription() && owned.contains(product.getId())) {
                subscriptions.add(product.getId());
            }
        }
        return new CustomerInfo(new LinkedHashSet<>(owned), subscriptions);
    }
}
