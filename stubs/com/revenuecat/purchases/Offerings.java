// Stand-in for the RevenueCat purchases SDK (a billing service, not rebuilt here).
package com.revenuecat.purchases;

public class Offerings {
    private final Offering current;

    Offerings(Offering current) {
        this.current = current;
    }

    public Offering getCurrent() {
        return current;
    }
}
