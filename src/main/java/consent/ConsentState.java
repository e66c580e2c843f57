/*
 * Builder keeps the application context and produces an immutable ConsentState. Its canRequestAds
 * is true when p1_2.a(true) returns true, when testDeviceIds contains h1_2.a for the context, or
 * when forceAllow is set. flags is copied from the builder at construction.
 */
package consent;

import android.content.Context;

import j5.h1_2;
import j5.p1_2;

import java.util.ArrayList;
import java.util.List;

public class ConsentState {
    private final boolean canRequestAds;
    private final int flags;

    ConsentState(boolean canRequestAds, Builder builder) {
        this.canRequestAds = canRequestAds;
        flags = Builder.getFlags(builder);
    }

    public int getFlags() {
        return flags;
    }

    public boolean getCanRequestAds() {
        return canRequestAds;
    }

    public static class Builder {
        private final Context appContext;
        private final List testDeviceIds = new ArrayList();
        private boolean forceAllow;
        private int flags = 0;

        public Builder(Context context) {
            // Taking the application context means the builder keeps no reference to an activity
            // passed in.
            appContext = context.getApplicationContext();
        }

        static int getFlags(Builder builder) {
            return builder.flags;
        }

        public ConsentState build() {
            // The || operators short-circuit, so h1_2.a is called only when p1_2.a(true) returns
            // false.
            boolean canRequestAds = p1_2.a(true) || testDeviceIds.contains(h1_2.a(appContext)) || forceAllow;
            return new ConsentState(canRequestAds, this);
        }
    }
}
