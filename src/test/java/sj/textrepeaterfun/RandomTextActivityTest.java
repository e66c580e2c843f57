/*
 * Exercises the random text screen: picking a character set by radio button or by spinner
 * combination, checking the count, showing the limit hints, and copying and sharing the result.
 * The radio buttons exclude each other, and a spinner combination clears them, while checking a
 * radio resets the spinner to its first entry. Generation runs behind a progress dialog, which the
 * helper waits out before it reads the output.
 */
package sj.textrepeaterfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RandomTextActivityTest {
    /**
     * These three strings are the allowed sets. Each combination is checked against their
     * concatenation.
     */
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final String DIGITS = "0123456789";
    private static final String SPECIAL = "`~!@#$%^&*()_-+={[]}:;\"'<,>.?/";

    private RandomTextActivity random;

    @Before
    public void openRandomText() {
        random = Robolectric.buildActivity(RandomTextActivity.class).setup().get();
        Screens.runUntil(() -> true);
    }

    private String generate(String count) {
        random.countInput.setText(count);
        // As in the home test, the latest dialog before the click lets the wait recognise the new
        // progress dialog once it has closed.
        Dialog before = ShadowDialog.getLatestDialog();
        random.generateButton.performClick();
        Screens.runUntil(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
        return random.outputText.getText().toString();
    }

    private static void assertDrawnFrom(String allowed, String text) {
        // Every caller asks for "20", so each result must be exactly 20 characters, and every one
        // of them must be in the allowed set.
        assertEquals(20, text.length());
        for (char c : text.toCharArray()) {
            assertTrue(text, allowed.indexOf(c) >= 0);
        }
    }

    @Test
    public void eachTypeAndCombinationDrawsFromItsSet() {
        random.charactersRadio.setChecked(true);
        assertDrawnFrom(LETTERS, generate("20"));
        random.numbersRadio.setChecked(true);
        assertFalse(random.charactersRadio.isChecked());
        assertDrawnFrom(DIGITS, generate("20"));
        random.specialCharactersRadio.setChecked(true);
        assertFalse(random.numbersRadio.isChecked());
        assertDrawnFrom(SPECIAL, generate("20"));

        String[] combinations = {LETTERS + DIGITS, LETTERS + SPECIAL, DIGITS + SPECIAL, LETTERS + DIGITS + SPECIAL};
        // Spinner positions 1 to 4 match combinations[0] to combinations[3]. Selecting one clears
        // the radio buttons, and the test waits for that before generating.
        for (int position = 1; position <= 4; position++) {
            random.typeSpinner.setSelection(position);
            Screens.runUntil(() -> !random.specialCharactersRadio.isChecked());
            assertDrawnFrom(combinations[position - 1], generate("20"));
        }
        random.charactersRadio.setChecked(true);
        // Checking a radio button puts the spinner back at position 0.
        assertEquals(0, random.typeSpinner.getSelectedItemPosition());
    }

    @Test
    public void generateNeedsATypeAndAWholeCount() {
        random.generateButton.performClick();
        // With the count empty, the plural message comes first. A blank count gives the singular
        // one, and only a valid count reaches the type check.
        assertEquals("Please Enter Counts", ShadowToast.getTextOfLatestToast());
        random.countInput.setText(" ");
        random.generateButton.performClick();
        assertEquals("Please Enter Count", ShadowToast.getTextOfLatestToast());
        random.countInput.setText("20");
        random.generateButton.performClick();
        assertEquals("Please Select Text Type or Select Combination", ShadowToast.getTextOfLatestToast());
        random.numbersRadio.setChecked(true);
        assertEquals("", generate("2.5"));
        // showedToast searches every toast shown, not just the latest one.
        assertTrue(ShadowToast.showedToast("Please enter a number without decimal point"));
    }

    @Test
    public void longResultShowsTheLimitHints() {
        random.charactersRadio.setChecked(true);
        // 1500 letters are enough to show both limit hints.
        generate("1500");
        assertEquals(View.VISIBLE, random.limitWarning.getVisibility());
        assertEquals(View.VISIBLE, random.limitHint.getVisibility());
    }

    @Test
    public void copyAndShareSendTheTextAfterOneInterstitial() {
        random.copyButton.performClick();
        assertEquals("Create Text First", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        random.shareButton.performClick();
        assertEquals("Create Text First", ShadowToast.getTextOfLatestToast());

        assertNotNull(ReflectionHelpers.getField(random, "interstitialAd"));
        random.numbersRadio.setChecked(true);
        String text = generate("8");
        // The interstitial loaded at start-up is used up by the first generate. Copy and share
        // afterwards do not need another one.
        assertNull(ReflectionHelpers.getField(random, "interstitialAd"));
        random.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) random.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());
        random.shareButton.performClick();
        // Share starts a chooser, and the text is read from the send intent nested inside it.
        Intent send = shadowOf(random).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void toolbarNamesTheScreenAndUpFinishesIt() {
        assertEquals("Random Text Generator", ((Toolbar) random.findViewById(R.id.toolbar)).getTitle().toString());
        // The toolbar's up item finishes the screen.
        random.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(random.isFinishing());
    }
}
