// Stand-in for the internals of a consent library that consent.ConsentHelper reaches: it hands on
// to the consent SDK's stand-in (com.google.android.ump), whose ConsentInformation is the consent
// manager and whose ConsentForm is the form. Answers come on the main thread.
package j5;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import consent.ConsentHelper;
import consent.ConsentManager;

public class a_2 {
    private final Context context;

    private a_2(Context context) {
        this.context = context;
    }

    public static a_2 a(Context context) {
        return new a_2(context);
    }

    public ConsentManager b() {
        return UserMessagingPlatform.getConsentInformation(context);
    }

    public a_2 c() {
        return this;
    }

    // Refreshes the consent info (no activity is at hand), then hands on the consent manager, and
    // the form where one is available.
    public void b(ConsentHelper.ConsentInfoListener listener, ConsentHelper.ConsentFormCallback callback) {
        ConsentInformation information = UserMessagingPlatform.getConsentInformation(context);
        information.requestConsentInfoUpdate(null, new ConsentRequestParameters.Builder().build(), () -> {
            listener.onConsentInfoUpdated(information);
            UserMessagingPlatform.loadConsentForm(context, callback::onConsentFormLoaded, formError -> { });
        }, formError -> { });
    }
}
