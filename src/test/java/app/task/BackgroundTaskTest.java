/*
 * Runs a BackgroundTask under Robolectric and checks the order and thread of each callback, and
 * that a task starts only once. Each step records whether it ran on the main looper. The list is
 * synchronized because doInBackground adds to it from another thread.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import sj.textrepeaterfun.Screens;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {
    /**
     * A worker thread without a looper gets null from myLooper, so this gives false there.
     */
    private static boolean onMain() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Test
    public void runsItsStepsInOrderOnTheirThreadsAndOnlyOnce() {
        List<String> steps = Collections.synchronizedList(new ArrayList<>());
        BackgroundTask task = new BackgroundTask("steps") {
            @Override
            public void onPreExecute() {
                steps.add("pre main=" + onMain());
            }

            @Override
            public Object doInBackground(Object... args) {
                steps.add("background main=" + onMain() + " " + Arrays.toString(args));
                // Returns the argument count, so the post step should receive 2 for ("a", "b").
                return args.length;
            }

            @Override
            public void onPostExecute(Object result) {
                steps.add("post main=" + onMain() + " " + result);
            }
        };
        task.execute("a", "b");
        // A second execute while the first is still pending or running is refused.
        assertThrows(IllegalStateException.class, () -> task.execute("again"));
        Screens.runUntil(() -> task.getState() == State.FINISHED);
        assertEquals(Arrays.asList("pre main=true", "background main=false [a, b]", "post main=true 2"), steps);
        // It is still refused after finishing, so a finished task cannot be run again.
        assertThrows(IllegalStateException.class, () -> task.execute("again"));
    }
}
