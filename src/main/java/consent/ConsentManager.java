/*
 * Declares the consent contract: loading a form for an activity with dismissal and load listeners,
 * asking whether ads may be requested, and reading the status as an int.
 */
package consent;

import android.app.Activity;

public interface ConsentManager {
    void loadConsentForm(Activity activity, d_2 params, DismissListener listener, ConsentFormListener consentFormListener);

    boolean canRequestAds();

    static enum ConsentStatus {
        UNKNOWN,
        NOT_REQUIRED,
        REQUIRED
    }

    public static interface DismissListener {
        void onDismissed();
    }

    int getConsentStatus();

    public static interface ConsentFormListener {
        void onConsentFormLoaded(e_2 form);
    }
}
