// Stand-in for the RevenueCat purchases SDK (a billing service, not rebuilt here).
package com.revenuecat.purchases;

import android.app.Activity;

import com.revenuecat.purchases.models.StoreProduct;

public class PurchaseParams {
    private final StoreProduct product;

    private PurchaseParams(StoreProduct product) {
        this.product = product;
    }

    StoreProduct product() {
        return product;
    }

    public static class Builder {
        private final Package storePackage;

        /**
         * Ignores the activity, which RevenueCat uses to show its purchase flow.
         */
        public Builder(Activity activity, Package storePackage) {
            this.storePackage = storePackage;
        }

        public PurchaseParams build() {
            return new PurchaseParams(storePackage.getProduct());
        }
    }
}
