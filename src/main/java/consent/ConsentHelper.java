/*
 * Static entry points built on j5.a_2.a(context). One returns that object's b() result as a
 * ConsentManager. The other passes the listener and callback to b on its c() result.
 */
package consent;

import android.content.Context;

public abstract class ConsentHelper {
    public static ConsentManager getConsentInformation(Context context) {
        return j5.a_2.a(context).b();
    }

    public static void requestConsentInfoUpdate(Context context, ConsentInfoListener listener, ConsentFormCallback callback) {
        j5.a_2.a(context).c().b(listener, callback);
    }

    public interface ConsentInfoListener {
        public void onConsentInfoUpdated(b_2 consentManager);
    }

    public interface ConsentFormCallback {
        public void onConsentFormLoaded(e_2 form);
    }
}
