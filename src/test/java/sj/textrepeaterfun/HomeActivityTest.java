/*
 * Drives the home screen under Robolectric and checks what a user sees: repeated text, input
 * checks, copy and share, header and menu actions, the exit prompt, ads, the review counter,
 * consent and the notification channel. Before each test the static premium flags are reset to an
 * unpaid user with ads, and the activity is built through its start-up lifecycle. The generate
 * helper fills both inputs, taps Generate and waits on the progress dialog before reading the
 * output. Ad tests point the database at a temporary JSON file through a system property, and that
 * property is cleared after every test.
 */
package sj.textrepeaterfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import premium.PremiumState;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void openHome() {
        // These fields are static, so a value set by one test carries into the next one; one test
        // sets isPremium to true, for example. Resetting them here gives every test an unpaid user
        // who gets ads.
        PremiumState.isPremium = false;
        PremiumState.showAds = true;
        // setup() runs the activity through create, start and resume, so its views, listeners and
        // ad requests exist before any test touches them.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // The condition is already true, so this idles the main looper once. That runs callbacks
        // posted during start-up, such as the ads initialization report.
        Screens.runUntil(() -> true);
    }

    @After
    public void forgetDatabase() {
        // Only the single-ad tests set this property. Clearing it here keeps a later test from
        // reading their temporary file.
        System.clearProperty(FirebaseDatabase.FILE_PROPERTY);
    }

    private String generate(String text, String count, boolean newLine) {
        ((EditText) home.findViewById(R.id.inputText)).setText(text);
        ((EditText) home.findViewById(R.id.repeatCountInput)).setText(count);
        home.newLineCheckBox.setChecked(newLine);
        // Records the newest dialog before the click, so the wait below can tell this run's
        // progress dialog from one left by an earlier call.
        Dialog before = ShadowDialog.getLatestDialog();
        home.findViewById(R.id.generateButton).performClick();
        // Returns only once a newer dialog exists and has closed, meaning generation has finished
        // and its dismissal has run on the main looper.
        Screens.runUntil(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progressText view confirms that the dialog waited on is the progress dialog and not
        // some other dialog.
        assertNotNull(progress.findViewById(R.id.progressText));
        assertTrue(shadowOf(progress).hasBeenDismissed());
        return ((TextView) home.findViewById(R.id.outputText)).getText().toString();
    }

    private void click(int id) {
        home.findViewById(id).performClick();
    }

    private Intent nextStarted() {
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void repeatsTheTextCountTimes() {
        assertTrue(Screens.shownInFull(home.findViewById(R.id.inputText)));
        assertEquals("ababab", generate("ab", "3", false));
        // With the new-line box checked, every copy ends in a line break, including the last: "ab"
        // three times gives "ab\nab\nab\n", which is nine characters.
        assertEquals("ab\nab\nab\n", generate("ab", "3", true));
    }

    @Test
    public void generateRejectsMissingOrDecimalInput() {
        // Both fields are empty at this point, so the text check fires before the count check.
        click(R.id.generateButton);
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        ((EditText) home.findViewById(R.id.inputText)).setText("ab");
        ((EditText) home.findViewById(R.id.repeatCountInput)).setText("  ");
        // A count made only of spaces is rejected as missing, not as a bad number.
        click(R.id.generateButton);
        assertEquals("Please Enter Count", ShadowToast.getTextOfLatestToast());
        // A decimal count still runs the progress dialog, but it leaves the output empty and shows
        // a toast instead.
        assertEquals("", generate("ab", "2.5", false));
        assertEquals("Please enter a number without decimal point", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longResultShowsLimitHintsUntilTheNextGenerate() {
        // 500 copies of "abc" make 1500 characters, which shows both hints. The next run makes 6
        // characters and hides them again, so each generate sets their visibility afresh.
        generate("abc", "500", false);
        assertEquals(View.VISIBLE, home.charLimitTitle.getVisibility());
        assertEquals(View.VISIBLE, home.charLimitHint.getVisibility());
        generate("abc", "2", false);
        assertEquals(View.GONE, home.charLimitTitle.getVisibility());
        assertEquals(View.GONE, home.charLimitHint.getVisibility());
    }

    @Test
    public void copyAndShareSendTheResult() {
        generate("ab", "2", false);
        click(R.id.copyButton);
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("abab", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());
        click(R.id.shareTextButton);
        // Sharing starts a chooser, and the actual send intent travels inside it as EXTRA_INTENT.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("abab", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyAndShareNeedATextFirst() {
        click(R.id.copyButton);
        assertEquals("Create Text First", ShadowToast.getTextOfLatestToast());
        // Clearing the toast from the copy attempt makes sure the next assertion sees a toast
        // raised by share itself.
        ShadowToast.reset();
        click(R.id.shareTextButton);
        assertEquals("Create Text First", ShadowToast.getTextOfLatestToast());
        // An empty output makes share start nothing.
        assertNull(nextStarted());
    }

    @Test
    public void headerOpensPremiumTheStoreAndSharesTheApp() {
        click(R.id.goPremiumButton);
        assertEquals(GoPremiumActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(R.id.rateAppButton);
        assertEquals("https://play.google.com/store/apps/details?id=sj.textrepeaterfun", nextStarted().getDataString());
        click(R.id.shareAppButton);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Check out Text Repeater app"));
    }

    @Test
    public void menusOpenPrivacyAndLicenses() {
        click(R.id.moreMenuButton);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's click listener directly with the privacy item, as a tap on that item
        // would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.privacy));
        assertEquals("https://privacy-policy.example/p/blog-page_47.html", nextStarted().getDataString());

        home.onOptionsItemSelected(new RoboMenuItem(R.id.licenses));
        AlertDialog licenses = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(licenses.isShowing());
        assertEquals("Licenses", ((TextView) licenses.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        String notice = ((TextView) licenses.findViewById(android.R.id.message)).getText().toString();
        // The notice text is passed as the failure message, so a failed check prints what the
        // dialog actually showed.
        assertTrue(notice, notice.contains("License") && notice.contains("http://www.apache.org/licenses/LICENSE-2.0") && notice.contains("Apache"));
        licenses.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.runUntil(() -> !licenses.isShowing());
    }

    @Test
    public void backAsksBeforeExiting() {
        // Back goes through the dispatcher and shows a confirmation dialog instead of finishing
        // straight away.
        home.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exit App!", ((TextView) exit.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The negative button only closes the dialog. The positive button on the second prompt is
        // what finishes the activity.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.runUntil(() -> !exit.isShowing());
        assertFalse(home.isFinishing());
        home.getOnBackPressedDispatcher().onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.runUntil(home::isFinishing);
    }

    @Test
    public void unpaidUserGetsTheInterstitialBannerAndSingleAdCard() throws Exception {
        File database = File.createTempFile("database", ".json");
        // The single_ad node holds a title, an icon given as a file URI of a drawable in the
        // source tree, and a URL. This lets the icon load without a network.
        Files.write(database.toPath(), ("{\"single_ad\":{\"title\":\"Try Notes\",\"icon\":\"" + new File("src/main/res/drawable/rate_icon.png").toURI() + "\",\"url\":\"https://apps.example/notes\"}}").getBytes());
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, database.getPath());
        // Builds a fresh activity now that the property is set. The one built before the test is
        // left as it was.
        openHome();

        assertNotNull(ReflectionHelpers.getField(home, "interstitialAd"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.adView).getVisibility());
        // A non-null request inside the banner shows that loadAd was called on it.
        assertNotNull(ReflectionHelpers.getField(home.findViewById(R.id.adView), "request"));
        assertEquals(View.VISIBLE, home.adCard.getVisibility());
        assertEquals("Try Notes", home.adTitle.getText().toString());
        // The icon arrives asynchronously, so the test waits until a drawable is set.
        Screens.runUntil(() -> home.adIcon.getDrawable() != null);

        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.example/notes"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registers an activity that resolves the ad's VIEW intent, so the package manager reports
        // a handler for it when the card is tapped.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(browse, browser);
        home.adCard.performClick();
        assertEquals("https://apps.example/notes", nextStarted().getDataString());
    }

    @Test
    public void aSingleAdWithoutAUrlHidesItsCard() throws Exception {
        File database = File.createTempFile("database", ".json");
        // Without a url the card stays hidden, and tapping it only shows the loading toast.
        Files.write(database.toPath(), "{\"single_ad\":{\"title\":\"Try Notes\"}}".getBytes());
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, database.getPath());
        openHome();
        assertEquals(View.GONE, home.adCard.getVisibility());
        home.adCard.performClick();
        assertEquals("Ad is Loading", ShadowToast.getTextOfLatestToast());
    }

    private static List<?> listeners(DatabaseReference reference) {
        // Reads the private listener list of a database reference through reflection.
        return ReflectionHelpers.getField(reference, "listeners");
    }

    @Test
    public void eachTapReplacesTheSingleAdListenerAndClosingRemovesIt() {
        // Each tap stores a new reference in singleAdRef. The checks below show that the earlier
        // reference loses its listener while the newest keeps exactly one.
        home.adCard.performClick();
        DatabaseReference first = ReflectionHelpers.getField(home, "singleAdRef");
        home.adCard.performClick();
        DatabaseReference second = ReflectionHelpers.getField(home, "singleAdRef");
        assertTrue(listeners(first).isEmpty());
        assertEquals(1, listeners(second).size());
        // Running the lifecycle down to destroy must detach the last listener too.
        controller.pause().stop().destroy();
        assertTrue(listeners(second).isEmpty());
    }

    @Test
    public void purchaseHidesTheBannerAndCardOnResume() {
        PremiumState.isPremium = true;
        // The premium flag is read again on resume, which hides both the banner and the card.
        controller.pause().resume();
        assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, home.adCard.getVisibility());
    }

    @Test
    public void firstTextAsksForAReviewOnce() {
        generate("ab", "1", false);
        // After the first generated text, the app_launch value in the "sharedPr" preferences reads
        // 1.
        assertEquals(1, home.getSharedPreferences("sharedPr", 0).getInt("app_launch", 0));
    }

    @Test
    public void consentFormShowsOnlyWhenRequired() {
        ConsentInformation consent = UserMessagingPlatform.getConsentInformation(home);
        assertNull(ReflectionHelpers.getField(home, "consentForm"));
        assertEquals(1, consent.getConsentStatus());
        // The default start loads no form and reports status 1. Writing 2 under "status" in the
        // consent preferences and reopening makes the activity load a form, after which the status
        // reads 3.
        home.getSharedPreferences(ConsentInformation.PREFERENCES, 0).edit().putInt("status", 2).commit();
        openHome();
        assertNotNull(ReflectionHelpers.getField(home, "consentForm"));
        assertEquals(3, consent.getConsentStatus());
    }

    @Test
    public void notificationChannelExists() {
        NotificationManager notifications = home.getSystemService(NotificationManager.class);
        // The channel exists right after start-up, before any message has arrived.
        assertNotNull(notifications.getNotificationChannel("TextRepeaterNotifications"));
    }
}
