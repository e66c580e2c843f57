// Stand-in for the licences dialog of a library that could not be identified: a plain
// AlertDialog with the given title, the notice's name, URL and licence, and the given button.
package b9;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class e_2 {
    private final AlertDialog.Builder builder;

    public e_2(Context context, int themeResId) {
        builder = new AlertDialog.Builder(context, themeResId);
    }

    public e_2 l(String title) {
        builder.setTitle(title);
        return this;
    }

    // A styling value of the library's own dialog (-1 is white); the plain dialog has no part for it.
    public e_2 h(int value) {
        return this;
    }

    public e_2 i(a_2 notice) {
        builder.setMessage(notice.name + "\n" + notice.url + "\n\n" + notice.license);
        return this;
    }

    public e_2 j(int textResId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textResId, listener);
        return this;
    }

    public Dialog m() {
        return builder.show();
    }
}
