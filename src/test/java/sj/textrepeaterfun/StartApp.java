/*
 * Starts the app the way the launcher would, then prints the visible home screen as an indented
 * tree. TextViews print their text, or their hint in parentheses when they are empty, and
 * ImageViews print their content description.
 */
package sj.textrepeaterfun;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as Android would (the Application named in the manifest, then
 * the launcher activity) and prints what the home screen shows. Not part of the test run:
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager resolves the launcher entry from the manifest, and that same intent
        // is handed to the activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        System.out.println(app.getClass().getName() + " started " + launch.getComponent().getClassName());
        print(home.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Text is printed when there is any, or when no hint exists; otherwise the hint is
            // shown in parentheses.
            System.out.println(indent + view.getClass().getSimpleName() + ": " + (text.length() > 0 || text.getHint() == null ? text.getText() : "(" + text.getHint() + ")"));
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            System.out.println(indent + "ImageView: " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            // Each level of children is printed two spaces deeper than its parent.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
