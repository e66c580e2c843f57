// Stand-in for Google's User Messaging Platform consent SDK (a consent service, not served):
// showing the form records the user's consent, then reports the form dismissed. It is also the
// form of the consent package (consent.e_2).
package com.google.android.ump;

import android.app.Activity;

import consent.e_2;

public class ConsentForm implements e_2 {
    private final ConsentInformation information;

    ConsentForm(ConsentInformation information) {
        this.information = information;
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        information.recordConsent();
        listener.onConsentFormDismissed(null);
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
