/*
 * Opens the Fancy Text screen as a user would, from the intent the home card sends, then checks
 * its tabs, the styled lists, tap-to-copy and the banner ad. Tab fragments are looked up by the
 * tag FragmentStateAdapter gives them, "f" plus the item id, so the tests rely on item ids
 * matching page positions. The banner's unit id, size, request and pause state are read from
 * private AdView fields by reflection. Whether a banner appears depends on PremiumState and on
 * products marked owned through Screens.own.
 */
package sj.textrepeaterfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import fragments.DecorateTextFragment;
import fragments.FontsFragment;
import sj.textrepeaterfun.fancytext.FancyTextActivity;

@RunWith(RobolectricTestRunner.class)
public class FancyTextActivityTest {
    private ActivityController<FancyTextActivity> open() {
        // Starting from HomeActivity also checks that the card click sends the intent
        // FancyTextActivity is built from.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.fancyTextCard).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<FancyTextActivity> controller = Robolectric.buildActivity(FancyTextActivity.class, intent).setup();
        Screens.runUntil(() -> true);
        return controller;
    }

    private ListView typeInto(FancyTextActivity fancy, int page, String text) {
        ((ViewPager2) fancy.findViewById(R.id.viewPager)).setCurrentItem(page, false);
        // The page's fragment may not exist right after setCurrentItem, so the test waits until
        // the tag resolves.
        Screens.runUntil(() -> fancy.getSupportFragmentManager().findFragmentByTag("f" + page) != null);
        Fragment tab = fancy.getSupportFragmentManager().findFragmentByTag("f" + page);
        // Page 0 must be the fonts tab and page 1 the decorate tab.
        assertEquals(page == 0 ? FontsFragment.class : DecorateTextFragment.class, tab.getClass());
        ((EditText) tab.getView().findViewById(R.id.fancyInput)).setText(text);
        return tab.getView().findViewById(R.id.fancyList);
    }

    private static void assertTapCopies(ListView list, int position) {
        // performItemClick calls the list's click listener directly, so no touch event or laid-out
        // row is needed.
        list.performItemClick(null, position, position);
        ClipboardManager clipboard = (ClipboardManager) list.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(list.getItemAtPosition(position), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheFontsAndDecorateTabsUnderItsToolbar() {
        FancyTextActivity fancy = open().get();
        assertEquals("Fancy Text Generator", ((Toolbar) fancy.findViewById(0x7f0a0048)).getTitle().toString());
        TabLayout tabs = fancy.findViewById(0x7f0a0239);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Fonts", tabs.getTabAt(0).getText().toString());
        assertEquals("Decorate Text", tabs.getTabAt(1).getText().toString());
        assertTrue(fancy.findViewById(0x7f0a004b) instanceof ViewPager2);
        // Up finishes the activity.
        fancy.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(fancy.isFinishing());
    }

    @Test
    public void fontsTabListsTheTextInLetterStyles() {
        ListView list = typeInto(open().get(), 0, "Hello 7");
        assertTrue(Screens.shownInFull(((View) list.getParent()).findViewById(R.id.fancyInput)));
        // At least three rows, so row 0, row 1 (tapped below) and the last row are distinct.
        assertTrue(list.getCount() >= 3);
        // Each letter and the digit become one code point outside the BMP, written as a surrogate
        // pair, while the space stays as it is.
        assertEquals("\uD835\uDC07\uD835\uDC1E\uD835\uDC25\uD835\uDC25\uD835\uDC28 \uD835\uDFD5", list.getItemAtPosition(0));
        // The last style uses fullwidth forms, which fit in single chars.
        assertEquals("Ｈｅｌｌｏ ７", list.getItemAtPosition(list.getCount() - 1));
        for (int i = 0; i < list.getCount(); i++) {
            String styled = (String) list.getItemAtPosition(i);
            // Counts code points, not chars, so a surrogate pair counts once: "Hello 7" has 7 in
            // every style.
            assertEquals(7, styled.codePointCount(0, styled.length()));
            assertNotEquals("Hello 7", styled);
        }
        assertTapCopies(list, 1);
    }

    @Test
    public void decorateTabWrapsTheTextAndListsNothingForNoText() {
        FancyTextActivity fancy = open().get();
        ListView list = typeInto(fancy, 1, "Hello");
        assertTrue(list.getCount() >= 3);
        for (int i = 0; i < list.getCount(); i++) {
            String decorated = (String) list.getItemAtPosition(i);
            assertTrue(decorated.contains("Hello") && decorated.length() > "Hello".length());
        }
        assertTapCopies(list, 2);
        // Clearing the text empties the list.
        assertEquals(0, typeInto(fancy, 1, "").getCount());
    }

    @Test
    public void unpaidUserGetsACollapsibleAdaptiveBannerThatPausesAndResumes() {
        ActivityController<FancyTextActivity> controller = open();
        FancyTextActivity fancy = controller.get();
        FrameLayout container = fancy.findViewById(R.id.adContainer);
        AdView banner = (AdView) container.getChildAt(0);
        // The banner's unit id must be the text of that string resource.
        assertEquals(fancy.getString(0x7f13001f), ReflectionHelpers.getField(banner, "adUnitId"));
        // The adaptive width is the container's width in dp: pixels divided by density, truncated
        // to an int.
        int width = (int) (container.getWidth() / fancy.getResources().getDisplayMetrics().density);
        assertTrue(width > 0);
        assertEquals(width, (int) ReflectionHelpers.getField(ReflectionHelpers.getField(banner, "adSize"), "width"));
        AdRequest request = ReflectionHelpers.getField(banner, "request");
        // The collapsible banner is requested through the AdMob adapter's extras bundle, with
        // collapsible set to bottom.
        assertEquals("bottom", request.getNetworkExtrasBundle(AdMobAdapter.class).getString("collapsible"));
        // The banner is paused and resumed together with the activity.
        controller.pause();
        assertTrue(ReflectionHelpers.getField(banner, "paused"));
        controller.resume();
        assertFalse(ReflectionHelpers.getField(banner, "paused"));
    }

    @Test
    public void buyerGetsNoBanner() {
        // Owning the ad-free product before opening leaves the ad container empty.
        Screens.own("text_rep_life_time_ad_free_pro");
        FancyTextActivity fancy = open().get();
        assertEquals(0, ((FrameLayout) fancy.findViewById(R.id.adContainer)).getChildCount());
    }
}
