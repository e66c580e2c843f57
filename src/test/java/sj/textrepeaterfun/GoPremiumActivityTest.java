/*
 * Drives the premium purchase screen: the prices it shows, the badges for owned products,
 * purchases that are unpaid or already owned, restore and close. PremiumState is static and
 * outlives a test, so it is reset before each one. Screens.own marks a product as owned; calling
 * it before open() lets the screen see it at start, while calling it after means the screen learns
 * of it only on the next purchase or restore.
 */
package sj.textrepeaterfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import premium.PremiumState;

@RunWith(RobolectricTestRunner.class)
public class GoPremiumActivityTest {
    private GoPremiumActivity premium;

    @Before
    public void resetPremiumState() {
        PremiumState.isPremium = false;
        PremiumState.showAds = true;
    }

    private void open() {
        premium = Robolectric.buildActivity(GoPremiumActivity.class).setup().get();
        // The content container becomes visible only after loading, so the test waits for it.
        Screens.runUntil(() -> premium.premiumContainer.getVisibility() == View.VISIBLE);
    }

    /**
     * Clicks, checks the dialog's text, then waits for the dialog to close before the caller
     * checks the results.
     */
    private Dialog press(View button, String dialogText) {
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(dialogText, ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        Screens.runUntil(() -> !dialog.isShowing());
        return dialog;
    }

    @Test
    public void opensWithThePricesOfTheStore() {
        open();
        assertEquals(View.GONE, premium.progressBar.getVisibility());
        assertEquals("$1.99 /month", premium.monthlyPriceText.getText().toString());
        assertEquals("$9.99", premium.lifetimePriceText.getText().toString());
        // The three-month option and the manage button stay hidden when nothing is owned.
        assertEquals(View.GONE, premium.threeMonthButton.getVisibility());
        assertEquals(View.GONE, premium.manageSubscriptionsButton.getVisibility());
    }

    @Test
    public void ownedProductsShowTheirBadgesAndTheManageButton() {
        Screens.own("text_rep_mon_sub_ad_free");
        Screens.own("text_rep_life_time_ad_free_pro");
        open();
        assertEquals(View.VISIBLE, premium.monthlySubBadge.getVisibility());
        assertEquals(View.VISIBLE, premium.lifetimeBadge.getVisibility());
        assertEquals(View.GONE, premium.threeMonthSubBadge.getVisibility());
        premium.manageSubscriptionsButton.performClick();
        // The manage button opens the store's subscriptions page through a view intent with that
        // address.
        assertEquals("https://play.google.com/store/account/subscriptions", shadowOf(premium).getNextStartedActivity().getDataString());
    }

    @Test
    public void unpaidPurchasesFailAndChangeNothing() {
        open();
        // Without Screens.own the purchase does not complete: no badge, no Success toast and no
        // change to PremiumState.
        press(premium.monthlyButton, "Loading...");
        press(premium.lifetimeButton, "Loading...");
        assertEquals(View.GONE, premium.monthlySubBadge.getVisibility());
        assertEquals(View.GONE, premium.lifetimeBadge.getVisibility());
        assertFalse(ShadowToast.showedToast("Success"));
        assertFalse(PremiumState.isPremium);
        assertTrue(PremiumState.showAds);
    }

    @Test
    public void purchaseOfAnOwnedProductMakesTheUserPremium() {
        open();
        // Owned only after opening, so the screen learns of it through the purchase flow.
        Screens.own("text_rep_mon_sub_ad_free");
        press(premium.monthlyButton, "Loading...");
        assertEquals(View.VISIBLE, premium.monthlySubBadge.getVisibility());
        assertEquals(View.VISIBLE, premium.manageSubscriptionsButton.getVisibility());
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertTrue(PremiumState.isPremium);
        // A completed subscription purchase sets isPremium and turns showAds off.
        assertFalse(PremiumState.showAds);

        Screens.own("text_rep_life_time_ad_free_pro");
        press(premium.lifetimeButton, "Loading...");
        assertEquals(View.VISIBLE, premium.lifetimeBadge.getVisibility());
    }

    @Test
    public void restoreShowsWhatIsOwnedAndCloseFinishes() {
        open();
        Screens.own("text_rep_life_time_ad_free_pro");
        // Restore finds the product owned after opening, shows its badge and makes the user
        // premium.
        press(premium.restoreButton, "Restoring Purchases....");
        assertEquals("Purchases Restored Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, premium.lifetimeBadge.getVisibility());
        assertTrue(PremiumState.isPremium);
        // Close finishes the activity.
        premium.closeButton.performClick();
        assertTrue(premium.isFinishing());
    }
}
