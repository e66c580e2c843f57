/*
 * Drives the app-open ad manager through foreground and background switches of HomeActivity and
 * checks which ad it caches and whether one is shown. It takes the manager from the app's static
 * adManager field and reads appOpenAd, isShowingAd and failsToShow by reflection, so renaming any
 * of these breaks the tests. showAds and isShowingAd are static and outlive a test, so setup
 * resets them, and teardown puts the process back in the background so that each test's foreground
 * counts as a new start.
 */
package sj.textrepeaterfun;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import app.AppOpenManager;
import premium.PremiumState;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    private AppOpenManager manager;
    private ActivityController<HomeActivity> home;

    // Android starts the providers that the manifest declares; Robolectric leaves that to the test.
    @Before
    public void startTheLifecycleProviderAndFindTheAppsManager() {
        PremiumState.showAds = true;
        // One test sets this static flag to true, so it is cleared before each test.
        ReflectionHelpers.setStaticField(AppOpenManager.class, "isShowingAd", false);
        // Starts the process lifecycle owner so that process-level start and stop events are
        // delivered during the test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "sj.textrepeaterfun.lifecycle-process");
        manager = ReflectionHelpers.getStaticField(TextRepeaterApp.class, "adManager");
    }

    // The process lifecycle outlives the test's application: leave it stopped for the next test.
    @After
    public void leaveTheAppInTheBackground() {
        background(home);
    }

    private Object cachedAd() {
        return ReflectionHelpers.getField(manager, "appOpenAd");
    }

    private void foreground() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        Screens.runUntil(() -> true);
    }

    private static void background(ActivityController<HomeActivity> controller) {
        controller.pause().stop();
        // ProcessLifecycleOwner sends its stop event after a short delay, so the main looper is
        // advanced past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void adLoadsInTheForegroundAndShowsOnTheNextStart() {
        foreground();
        Object first = cachedAd();
        assertNotNull(first);
        background(home);
        home.restart().resume();
        // A different cached ad after the restart shows that the first one was used and a fresh
        // one was loaded.
        Screens.runUntil(() -> cachedAd() != first);
        assertNotNull(cachedAd());
        assertFalse(ReflectionHelpers.getStaticField(AppOpenManager.class, "isShowingAd"));
    }

    @Test
    public void anAdThatFailsToShowIsDroppedAndAnotherLoads() {
        foreground();
        Object broken = cachedAd();
        // Marks the cached ad so its show attempt fails; the manager must then drop it and load
        // another.
        ReflectionHelpers.setField(broken, "failsToShow", true);
        background(home);
        home.restart().resume();
        Screens.runUntil(() -> cachedAd() != broken && cachedAd() != null);
    }

    @Test
    public void anAdOnScreenStopsASecondOne() {
        foreground();
        Object cached = cachedAd();
        // With an ad marked as on screen, the restart must neither show the cached ad nor replace
        // it.
        ReflectionHelpers.setStaticField(AppOpenManager.class, "isShowingAd", true);
        background(home);
        home.restart().resume();
        Screens.runUntil(() -> true);
        assertSame(cached, cachedAd());
    }

    @Test
    public void ownersOfTheLifetimeProductOrASubscriptionGetNoAd() {
        // Owning this product before the screen opens turns showAds off, so no ad is loaded.
        Screens.own("text_rep_life_time_ad_free_pro");
        foreground();
        assertFalse(PremiumState.showAds);
        assertNull(cachedAd());
    }
}
