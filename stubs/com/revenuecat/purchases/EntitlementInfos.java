// Stand-in for the RevenueCat purchases SDK (a billing service, not rebuilt here): the one
// entitlement of this store is "Premium".
package com.revenuecat.purchases;

public class EntitlementInfos {
    private final EntitlementInfo premium;

    EntitlementInfos(boolean premiumActive) {
        premium = new EntitlementInfo(premiumActive);
    }

    public EntitlementInfo get(String identifier) {
        return "Premium".equals(identifier) ? premium : null;
    }
}
