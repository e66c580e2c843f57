/*
 * Checks that the consent wrapper reads its status from the consent library's shared preferences,
 * reports whether ads may be requested, and hands its callbacks the update result and the form.
 * The first ConsentManager is kept and checked again after the stored status changes, which shows
 * it reads the stored value on each call instead of caching it.
 */
package consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import sj.textrepeaterfun.Screens;

@RunWith(RobolectricTestRunner.class)
public class ConsentHelperTest {
    @Test
    public void followsTheConsentStatusAndHandsOnTheForm() {
        Context context = RuntimeEnvironment.getApplication();
        ConsentManager consent = ConsentHelper.getConsentInformation(context);
        // With nothing stored the status is 1, and ads may be requested.
        assertEquals(1, consent.getConsentStatus());
        assertTrue(consent.canRequestAds());
        // Writing status 2 straight into the preferences makes both a new manager and the earlier
        // one report 2 and refuse ads.
        context.getSharedPreferences(ConsentInformation.PREFERENCES, 0).edit().putInt("status", 2).commit();
        assertEquals(2, ConsentHelper.getConsentInformation(context).getConsentStatus());
        assertFalse(consent.canRequestAds());

        List<Object> answers = new ArrayList<>();
        // Both callbacks add to one list, so the test waits for two answers: the manager first,
        // then an e_2 instance.
        ConsentHelper.requestConsentInfoUpdate(context, answers::add, answers::add);
        Screens.runUntil(() -> answers.size() == 2);
        assertEquals(2, ((ConsentManager) answers.get(0)).getConsentStatus());
        assertTrue(answers.get(1) instanceof e_2);

        boolean[] dismissed = {false};
        // The dismiss callback sets the flag; after it fires, the list holds a third answer and
        // ads may be requested again.
        consent.loadConsentForm(Robolectric.buildActivity(Activity.class).setup().get(), null, () -> dismissed[0] = true, answers::add);
        Screens.runUntil(() -> dismissed[0]);
        assertEquals(3, answers.size());
        assertTrue(consent.canRequestAds());
    }
}
