// Stand-in for an unserved internal of a consent library: the id under which this device is
// listed among test devices, here its ANDROID_ID.
package j5;

import android.content.Context;
import android.provider.Settings;

public final class h1_2 {
    public static String a(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
