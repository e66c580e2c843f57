/*
 * Exercises the blank text screen: the count field, copy and share with an interstitial ad in
 * between, input checks and the toolbar. Copy results are read from the clipboard only after the
 * Text Copied toast appears. The interstitial is read and changed through its private fields by
 * reflection.
 */
package sj.textrepeaterfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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
public class BlankTextActivityTest {
    private BlankTextActivity blank;

    @Before
    public void openBlankText() {
        blank = Robolectric.buildActivity(BlankTextActivity.class).setup().get();
        Screens.runUntil(() -> true);
    }

    /**
     * Sets the count and resets the recorded toasts before the click, so the latest toast comes
     * from this press.
     */
    private void press(int buttonId, String count) {
        ((EditText) blank.findViewById(R.id.countInput)).setText(count);
        ShadowToast.reset();
        blank.findViewById(buttonId).performClick();
    }

    private String clipboardAfterCopy(String count) {
        press(R.id.copyButton, count);
        // Waits for the success toast; for 1.5 and abc the test expects this toast too, with an
        // empty clip.
        Screens.runUntil(() -> "Text Copied".equals(ShadowToast.getTextOfLatestToast()));
        ClipboardManager clipboard = (ClipboardManager) blank.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void copyGivesBlankCharactersAfterTheAdCloses() {
        assertTrue(Screens.shownInFull(blank.findViewById(R.id.countInput)));
        assertNotNull(ReflectionHelpers.getField(blank, "interstitialAd"));
        // Count 3 gives three U+200E marks, and the first copy uses up the preloaded ad, leaving
        // the field null.
        assertEquals("\u200e\u200e\u200e", clipboardAfterCopy("3"));
        assertNull(ReflectionHelpers.getField(blank, "interstitialAd"));
        ((android.widget.CheckBox) blank.findViewById(R.id.newlineCheckBox)).setChecked(true);
        // With the new-line box checked, each mark is followed by a newline: count 2 gives mark,
        // newline, mark, newline.
        assertEquals("\u200e\n\u200e\n", clipboardAfterCopy("2"));
    }

    @Test
    public void copyAndShareGoOnWhenTheAdFailsToShow() {
        // Makes the preloaded ad fail to show; copy and share must still complete and leave no
        // dialog showing.
        ReflectionHelpers.setField(ReflectionHelpers.getField(blank, "interstitialAd"), "failsToShow", true);
        assertEquals("\u200e\u200e", clipboardAfterCopy("2"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        press(R.id.shareButton, "1");
        Screens.runUntil(() -> shadowOf(blank).peekNextStartedActivity() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareOpensAChooserWithTheBlankText() {
        press(R.id.shareButton, "3");
        Screens.runUntil(() -> shadowOf(blank).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(blank).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("\u200e\u200e\u200e", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void countMustBeAWholeNumber() {
        press(R.id.copyButton, "");
        // Empty and blank-only counts get the same toast for both copy and share.
        assertEquals("Please Enter Counts", ShadowToast.getTextOfLatestToast());
        press(R.id.shareButton, "  ");
        assertEquals("Please Enter Counts", ShadowToast.getTextOfLatestToast());
        // A decimal and a non-number each get their own error toast and leave an empty clip.
        assertEquals("", clipboardAfterCopy("1.5"));
        assertTrue(ShadowToast.showedToast("Please enter a number without decimal point"));
        assertEquals("", clipboardAfterCopy("abc"));
        assertTrue(ShadowToast.showedToast("Something went wrong, please try again."));
    }

    @Test
    public void toolbarNamesTheScreenAndUpFinishesIt() {
        assertEquals("Blank Text Generator", ((Toolbar) blank.findViewById(R.id.toolbar)).getTitle().toString());
        // The Up item, android.R.id.home, finishes the screen.
        blank.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(blank.isFinishing());
    }
}
