// Stand-in for Google's User Messaging Platform consent SDK (a consent service, not served): the
// status lives in the app's preferences, as the SDK keeps it on the device.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    public static final String PREFERENCES = "consent_stand_in";
    static final int NOT_REQUIRED = 1;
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
