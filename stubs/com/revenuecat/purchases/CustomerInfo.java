// Stand-in for the RevenueCat purchases SDK (a billing service, not rebuilt here): the "Premium"
// entitlement is active while any product is owned.
package com.revenuecat.purchases;

import java.util.Set;

public class CustomerInfo {
    private final Set<String> allPurchasedProductIds;
    private final Set<String> activeSubscriptions;

    CustomerInfo(Set<String> allPurchasedProductIds, Set<String> activeSubscriptions) {
        this.allPurchasedProductIds = allPurchasedProductIds;
        this.activeSubscriptions = activeSubscriptions;
    }

    public Set<String> getAllPurchasedProductIds() {
        return allPurchasedProductIds;
    }

    public Set<String> getActiveSubscriptions() {
        return activeSubscriptions;
    }

    public EntitlementInfos getEntitlements() {
        return new EntitlementInfos(!allPurchasedProductIds.isEmpty());
    }
}
