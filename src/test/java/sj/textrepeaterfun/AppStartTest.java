/*
 * Checks that the manifest wires up the app: Robolectric builds TextRepeaterApp as the
 * application, the launch intent names HomeActivity, and starting HomeActivity from that intent
 * shows the text input, the count input, the new-line box and the generate, copy and share
 * buttons.
 */
package sj.textrepeaterfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsFromItsManifestAndOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TextRepeaterApp);
        // Resolved from the manifest's launcher entry; if none is declared, the next line fails
        // with an exception, not an assertion.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        for (int id : new int[]{R.id.inputText, R.id.repeatCountInput, R.id.newLineCheckBox,
                R.id.generateButton, R.id.copyButton, R.id.shareTextButton}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
    }
}
