// Stand-in for the unserved internals of a consent library that consent.ConsentHelper reaches:
// the smallest type it compiles against. No such library is part of this build.
package j5;

import android.content.Context;

import consent.ConsentHelper;
import consent.ConsentManager;

public abstract class a_2 {
    public static a_2 a(Context context) {
        throw new UnsupportedOperationException("The consent library behind consent.ConsentHelper is not part of this build.");
    }

    public abstract ConsentManager b();

    public abstract a_2 c();

    public abstract void b(ConsentHelper.ConsentInfoListener listener, ConsentHelper.ConsentFormCallback callback);
}
