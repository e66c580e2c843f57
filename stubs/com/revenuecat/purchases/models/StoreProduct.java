// Stand-in for the RevenueCat purchases SDK (a billing service, not rebuilt here).
package com.revenuecat.purchases.models;

public class StoreProduct {
    private final String id;
    private final Price price;
    private final boolean subscription;

    public StoreProduct(String id, String formattedPrice, boolean subscription) {
        this.id = id;
        this.price = new Price(formattedPrice);
        this.subscription = subscription;
    }

    public String getId() {
        return id;
    }

    public Price getPrice() {
        return price;
    }

    public boolean isSubscription() {
        return subscription;
    }
}
