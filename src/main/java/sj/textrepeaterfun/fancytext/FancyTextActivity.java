/*
 * Shows a toolbar with an up button, a two-tab pager of font and text-decoration pages, and a
 * bottom banner ad. onCreate sets up the toolbar, then starts an asynchronous customer-info
 * request, then builds the pager without waiting for that request. The banner loads only when the
 * customer has no active subscription and no purchased product whose id contains the lifetime
 * string. The pause, resume and destroy overrides forward to the ad view only once one exists, so
 * adView stays null for paying customers or when the request fails.
 */
package sj.textrepeaterfun.fancytext;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

import java.util.Iterator;
import java.util.Set;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import sj.textrepeaterfun.R;

import fragments.DecorateTextFragment;
import fragments.FontsFragment;

public class FancyTextActivity extends AppCompatActivity {
    private FrameLayout adContainer;
    private AdView adView;
    FancyPagerAdapter pagerAdapter;
    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager2 viewPager;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fancy_text);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        // If configuring the action bar throws, for example because it is null, the remaining
        // calls in this block are skipped silently and onCreate continues.
        try {
            getSupportActionBar().setTitle("Fancy Text Generator");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } catch (Exception e) {
        }
        this.adContainer = (FrameLayout) findViewById(R.id.adContainer);
        // The callback arrives later. onError does nothing, so a failed request shows no ad.
        Purchases.getSharedInstance().getCustomerInfo(new ReceiveCustomerInfoCallback() {
            public void onError(PurchasesError error) {
            }

            public void onReceived(CustomerInfo customerInfo) {
                boolean lifeTimeProActive = false;
                // These are all product ids ever purchased. A lifetime purchase is detected by
                // substring, so any id containing the string counts, and the loop stops at the
                // first match.
                Set<String> activeLifeTime = customerInfo.getAllPurchasedProductIds();
                if (!activeLifeTime.isEmpty()) {
                    Iterator<String> it = activeLifeTime.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (it.next().contains("text_rep_life_time_ad_free_pro")) {
                            lifeTimeProActive = true;
                            break;
                        }
                    }
                }
                // Ads are only shown without a subscription or lifetime purchase
                if (customerInfo.getActiveSubscriptions().isEmpty() && !lifeTimeProActive) {
                    // Posting defers the load to the UI thread's queue, which gives the container
                    // a chance to be laid out before its width is read.
                    FancyTextActivity.this.adContainer.post(new Runnable() {
                        public void run() {
                            FancyTextActivity.this.loadBannerAd();
                        }
                    });
                }
            }
        });
        // The pager is built right away, independent of the purchase check.
        this.viewPager = (ViewPager2) findViewById(R.id.viewPager);
        this.tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        setupViewPager(this.viewPager);
    }

    /**
     * Each call creates a fresh AdView, and removeAllViews keeps the container to a single banner.
     * The unit id and size must be set before loadAd. The extras bundle asks for a collapsible
     * banner anchored at the bottom.
     */
    private void loadBannerAd() {
        this.adView = new AdView(this);
        this.adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        this.adContainer.removeAllViews();
        this.adContainer.addView(this.adView);
        AdSize adSize = computeAdSize();
        this.adView.setAdSize(adSize);
        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        this.adView.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
    }

    // Uses the container width, or the screen width while the container is not laid out yet
    private AdSize computeAdSize() {
        Display display;
        float adWidthPixels;
        int adWidth;
        float containerWidth;
        float density;
        // On API 30 and above the width comes from the current window bounds, and on older
        // versions from the default display's metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Rect bounds = getWindowManager().getCurrentWindowMetrics().getBounds();
            float widthPixels = bounds.width();
            density = getResources().getDisplayMetrics().density;
            containerWidth = this.adContainer.getWidth();
            if (containerWidth != 0.0f) {
                widthPixels = containerWidth;
            }
            // The pixels are converted to dp and truncated. For example, a container with width 0
            // in a 1080 px window at density 2.75 gives 1080 / 2.75 = 392.7, so the ad width is
            // 392.
            adWidth = (int) (widthPixels / density);
        } else {
            display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            density = outMetrics.density;
            containerWidth = this.adContainer.getWidth();
            if (containerWidth == 0.0f) {
                adWidthPixels = outMetrics.widthPixels;
            } else {
                adWidthPixels = containerWidth;
            }
            adWidth = (int) (adWidthPixels / density);
        }
        // Returns an anchored adaptive banner height for that dp width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public void setupViewPager(ViewPager2 viewPager2) {
        this.pagerAdapter = new FancyPagerAdapter(this);
        viewPager2.setAdapter(this.pagerAdapter);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // attach links the tabs to the pager, and tab titles are set by position. Any position
        // other than 0 or 1 would get no text.
        new TabLayoutMediator(this.tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                if (position == 0) {
                    tab.setText("Fonts");
                }
                if (position == 1) {
                    tab.setText("Decorate Text");
                }
            }
        }).attach();
    }

    /**
     * Exactly two pages. The count, the cases in createFragment and the tab titles must stay in the same order.
     */
    class FancyPagerAdapter extends FragmentStateAdapter {
        /**
         * Tying the adapter to the activity makes the pager's fragments use the activity's
         * fragment manager and lifecycle.
         */
        public FancyPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        public int getItemCount() {
            return 2;
        }

        public Fragment createFragment(int position) {
            if (position == 0) {
                return new FontsFragment(FancyTextActivity.this);
            }
            if (position == 1) {
                return new DecorateTextFragment(FancyTextActivity.this);
            }
            // Out-of-range positions fall back to the fonts page.
            return new FontsFragment(FancyTextActivity.this);
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen. The item is still passed to super afterward.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void onPause() {
        // The ad view is paused before the activity pauses, resumed after it resumes, and
        // destroyed before teardown.
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    public void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }
}
