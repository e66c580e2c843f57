// Stand-in for Google's User Messaging Platform consent SDK (a consent service, not served): the
// status lives in the app's preferences, as the SDK keeps it on the device. It is also the consent
// manager of the consent package (consent.ConsentManager, consent.b_2) that j5.a_2 hands out.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import consent.ConsentManager;
import consent.b_2;
import consent.d_2;

public class ConsentInformation implements ConsentManager, b_2 {
    public static final String PREFERENCES = "consent_stand_in";
    static final int NOT_REQUIRED = 1;
    static final int REQUIRED = 2;
    static final int OBTAINED = 3;

    private final SharedPreferences preferences;

    ConsentInformation(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params, OnConsentInfoUpdateSuccessListener successListener, OnConsentInfoUpdateFailureListener failureListener) {
        new Handler(Looper.getMainLooper()).post(successListener::onConsentInfoUpdateSuccess);
    }

    public int getConsentStatus() {
        return preferences.getInt("status", NOT_REQUIRED);
    }

    public boolean isConsentFormAvailable() {
        return getConsentStatus() != NOT_REQUIRED;
    }

    public boolean canRequestAds() {
        return getConsentStatus() != REQUIRED;
    }

    // Hands the form to formListener where one is available, and shows it while consent is required.
    public void loadConsentForm(Activity activity, d_2 params, DismissListener listener, ConsentFormListener formListener) {
        UserMessagingPlatform.loadConsentForm(activity, form -> {
            formListener.onConsentFormLoaded(form);
            if (getConsentStatus() == REQUIRED) {
                form.show(activity, formError -> listener.onDismissed());
            }
        }, formError -> { });
    }

    void recordConsent() {
        preferences.edit().putInt("status", OBTAINED).apply();
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
