/*
 * Runs a premium purchase screen on top of the RevenueCat Purchases singleton. onCreate binds
 * every view field, then starts two asynchronous requests back to back: one for the customer's
 * existing purchases and one for the current offering. Their callbacks may arrive in either order.
 * Owned product IDs and active subscription IDs are matched by substring to show per-plan badges
 * and a button that opens the store's subscription management page. When the offering arrives, its
 * first three packages are mapped in order to the monthly, three-month and lifetime rows, and each
 * row's click starts a purchase of the package at that same index. A successful purchase or
 * restore sets the static PremiumState flags isPremium to true and showAds to false.
 */
package sj.textrepeaterfun;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchaseParams;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.revenuecat.purchases.models.StoreTransaction;

import java.util.List;
import java.util.Set;

import premium.PremiumState;

/**
 * Every field below is assigned in onCreate before either load starts, because the callbacks reach
 * the views through these fields.
 */
public class GoPremiumActivity extends AppCompatActivity

{


    /**
     * Both offering callbacks hide progressBar, but only a successful load makes premiumContainer
     * visible, so the plans stay hidden after an error.
     */
    ProgressBar progressBar;
    RelativeLayout premiumContainer;

    TextView monthlyPriceText;
    TextView threeMonthPriceText;
    TextView lifetimePriceText;

    /**
     * Raw list of RevenueCat Package objects, cast back at each use. It stays null until offerings
     * arrive, and the three row listeners that index into it are only attached after it is
     * assigned.
     */
    List availablePackages;

    LinearLayout monthlyButton;
    LinearLayout threeMonthButton;
    LinearLayout lifetimeButton;

    /**
     * Badges are only ever set to VISIBLE here and are never hidden again, so a badge shown by an
     * earlier callback stays shown.
     */
    TextView monthlySubBadge;
    TextView threeMonthSubBadge;
    TextView lifetimeBadge;
    ImageView closeButton;

    /**
     * Shown whenever active subscriptions exist or a monthly or three-month purchase succeeds.
     * Each path re-attaches the same listener, which opens the store's subscription page through
     * ACTION_VIEW.
     */
    Button manageSubscriptionsButton;

    LinearLayout restoreButton;
    /**
     * Only updates badges and the manage button from the customer's info; unlike the restore flow,
     * it leaves PremiumState untouched. Errors are ignored, so the screen keeps its layout
     * defaults.
     */
    private void loadPurchaseStatus()
    {
        Purchases.getSharedInstance().getCustomerInfo(new ReceiveCustomerInfoCallback() {
            @Override
            public void onError(PurchasesError error) {

            }

            @Override
            public void onReceived(CustomerInfo customerInfo) {
                Set<String> allPurchaseIds = customerInfo.getAllPurchasedProductIds();

                if(!allPurchaseIds.isEmpty())
                {
                    for(String ids : allPurchaseIds)
                    {
                        // contains is used rather than equals, so an ID with extra text around
                        // this string, such as a suffix after a separator, still counts as the
                        // lifetime product.
                        if(ids.contains("text_rep_life_time_ad_free_pro"))
                        {
                            lifetimeBadge.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Active subscriptions are a separate set from all purchased IDs, so a
                // lifetime-only customer does not get the manage button.
                if(!customerInfo.getActiveSubscriptions().isEmpty())
                {
                    manageSubscriptionsButton.setVisibility(View.VISIBLE);
                    manageSubscriptionsButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"));
                            startActivity(intent);
                        }
                    });


                    // Both checks run for every ID, so one ID containing both substrings would
                    // reveal both badges.
                    for(String ids : customerInfo.getActiveSubscriptions())
                    {
                        if(ids.contains("text_rep_mon_sub_ad_free"))
                        {
                            monthlySubBadge.setVisibility(View.VISIBLE);
                        }

                        if(ids.contains("text_rep_three_mon_sub"))
                        {
                            threeMonthSubBadge.setVisibility(View.VISIBLE);
                        }
                    }
                }



            }
        });
    }

    /**
     * Populates prices from the current offering and attaches the three purchase listeners. Before
     * this callback fires, clicking a row does nothing because no listener is attached yet.
     */
    private void loadOfferings()
    {
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsCallback() {
            @Override
            public void onError(PurchasesError error) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceived(Offerings offerings) {
                // Package order is whatever the current offering returns, and the code below
                // relies on that order.
                List<com.revenuecat.purchases.Package> packages = offerings.getCurrent().getAvailablePackages();

                progressBar.setVisibility(View.GONE);

                availablePackages = packages;

                premiumContainer.setVisibility(View.VISIBLE);

                // Positions 0, 1 and 2 map to monthly, three-month and lifetime, so the offering
                // must hold at least three packages. The formatted price is already
                // locale-formatted with its currency, so a monthly package priced at 1.99 dollars
                // shows as "$1.99 /month".
                String monthlyPrice = packages.get(0).getProduct().getPrice().getFormatted();
                String threeMonthPrice  = packages.get(1).getProduct().getPrice().getFormatted();
                String lifetimePrice = packages.get(2).getProduct().getPrice().getFormatted();

                monthlyPriceText.setText(monthlyPrice + " /month");
                threeMonthPriceText.setText(threeMonthPrice + " /3 Months");
                lifetimePriceText.setText(lifetimePrice);


                // The monthly flow shows a blocking loading dialog, purchases package 0, and on
                // success updates the badge, the flags and the manage button.
                monthlyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LayoutInflater li = LayoutInflater.from(GoPremiumActivity.this);
                        // The content view is passed only so the inflated layout gets proper
                        // layout params; attachToRoot is false because the dialog takes ownership
                        // of the view.
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View view = li.inflate(R.layout.loading_purchase_dialog, viewGroup, false);

                        TextView text = (TextView) view.findViewById(R.id.text);
                        text.setText("Loading...");

                        AlertDialog.Builder builder = new AlertDialog.Builder(GoPremiumActivity.this);
                        builder.setView(view);
                        AlertDialog dialog = builder.create();

                        // A non-cancelable dialog keeps the user from leaving it while the store
                        // flow runs; only the purchase callbacks below close it.
                        dialog.setCancelable(false);
                        dialog.show();
                        Purchases.getSharedInstance().purchase(new PurchaseParams.Builder(GoPremiumActivity.this, (com.revenuecat.purchases.Package) availablePackages.get(0)).build(), new PurchaseCallback() {
                            @Override
                            public void onCompleted(StoreTransaction purchase, CustomerInfo customerInfo) {

                                // Any exception from dismissing is swallowed so the entitlement
                                // check below still runs.
                                try {
                                    dialog.dismiss();
                                }
                                catch (Exception e)
                                {

                                }
                                // Success is judged by the "Premium" entitlement being active, not
                                // by which product was bought, so any plan that grants that
                                // entitlement passes.
                                if(customerInfo.getEntitlements().get("Premium").isActive())
                                {
                                    monthlySubBadge.setVisibility(View.VISIBLE);

                                    Toast.makeText(GoPremiumActivity.this, "Success", Toast.LENGTH_SHORT).show();

                                    // These static flags are the only state this screen shares
                                    // outside itself.
                                    PremiumState.isPremium = true;
                                    PremiumState.showAds = false;

                                    manageSubscriptionsButton.setVisibility(View.VISIBLE);
                                    manageSubscriptionsButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"));
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onError(PurchasesError error, boolean userCancelled) {
                               try {
                                   dialog.dismiss();
                               }
                               catch (Exception e)
                               {

                               }
                            }
                        });
                    }
                });


                // Unlike the other two rows, this flow shows no loading dialog, and its error
                // callback does nothing.
                threeMonthButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Purchases.getSharedInstance().purchase(new PurchaseParams.Builder(GoPremiumActivity.this, (com.revenuecat.purchases.Package) availablePackages.get(1)).build(), new PurchaseCallback() {
                            @Override
                            public void onCompleted(StoreTransaction purchase, CustomerInfo customerInfo) {
                            if(customerInfo.getEntitlements().get("Premium").isActive())
                            {
                                threeMonthSubBadge.setVisibility(View.VISIBLE);
                                Toast.makeText(GoPremiumActivity.this, "Success", Toast.LENGTH_SHORT).show();

                                PremiumState.isPremium = true;
                                PremiumState.showAds = false;

                                manageSubscriptionsButton.setVisibility(View.VISIBLE);
                                manageSubscriptionsButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"));
                                        startActivity(intent);
                                    }
                                });
                            }
                            }

                            @Override
                            public void onError(PurchasesError error, boolean userCancelled) {

                            }
                        });
                    }
                });


                // The lifetime flow mirrors the monthly one but skips the manage-subscriptions
                // button, since it is a one-time purchase rather than a subscription.
                lifetimeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        LayoutInflater li = LayoutInflater.from(GoPremiumActivity.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View view = li.inflate(R.layout.loading_purchase_dialog, viewGroup, false);

                        TextView text = (TextView) view.findViewById(R.id.text);
                        text.setText("Loading...");

                        AlertDialog.Builder builder = new AlertDialog.Builder(GoPremiumActivity.this);
                        builder.setView(view);
                        AlertDialog dialog = builder.create();

                        dialog.setCancelable(false);
                        dialog.show();



                        // Index 2 must be the lifetime package, matching the price shown in
                        // lifetimePriceText.
                        Purchases.getSharedInstance().purchase(new PurchaseParams.Builder(GoPremiumActivity.this, (com.revenuecat.purchases.Package) availablePackages.get(2)).build(), new PurchaseCallback() {
                            @Override
                            public void onCompleted(StoreTransaction purchase, CustomerInfo customerInfo) {
                                try {
                                    dialog.dismiss();
                                }
                                catch (Exception e)
                                {

                                }
                                // The lifetimeBadge set here is the same one that
                                // loadPurchaseStatus reveals for owned lifetime products.
                                if(customerInfo.getEntitlements().get("Premium").isActive())
                                {
                                    lifetimeBadge.setVisibility(View.VISIBLE);
                                    Toast.makeText(GoPremiumActivity.this, "Success", Toast.LENGTH_SHORT).show();

                                    PremiumState.isPremium = true;
                                    PremiumState.showAds = false;
                                }
                            }

                            @Override
                            public void onError(PurchasesError error, boolean userCancelled) {
                                try {
                                    dialog.dismiss();
                                }
                                catch (Exception e)
                                {

                                }
                            }
                        });
                    }
                });


            }
        });
    }

    /**
     * setContentView must run before any findViewById. All fields are bound before the two loads
     * start because their callbacks use the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_premium);


        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        premiumContainer = (RelativeLayout) findViewById(R.id.premium_container);

        monthlyPriceText = (TextView) findViewById(R.id.monthly_price_text);
        threeMonthPriceText = (TextView) findViewById(R.id.three_month_price_text);
        lifetimePriceText = (TextView)findViewById(R.id.lifetime_amount_text);

        monthlyButton = (LinearLayout)findViewById(R.id.monthly_button);
        threeMonthButton = (LinearLayout)findViewById(R.id.three_month_button);
        lifetimeButton = (LinearLayout)findViewById(R.id.lifetime_button);


        monthlySubBadge = (TextView)findViewById(R.id.mon_sub_text);
        threeMonthSubBadge = (TextView)findViewById(R.id.three_month_sub_text);
        lifetimeBadge = (TextView)findViewById(R.id.lifetime_premium_text);

        closeButton = (ImageView)findViewById(R.id.close_button);


        manageSubscriptionsButton = (Button)findViewById(R.id.manage_subscriptions_button);

        restoreButton = (LinearLayout)findViewById(R.id.restore_purchases);



        // Both calls return immediately, and their callbacks touch different views except for the
        // badges, which are only ever made visible, so arrival order does not matter.
        loadPurchaseStatus();
        loadOfferings();






        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Restore re-syncs purchases with the store and, unlike loadPurchaseStatus, also sets
        // PremiumState for every matching product it finds.
        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LayoutInflater li = LayoutInflater.from(GoPremiumActivity.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View view = li.inflate(R.layout.loading_purchase_dialog, viewGroup, false);

                TextView text = (TextView) view.findViewById(R.id.text);
                // Same dialog layout as the purchase flows, with restore-specific text.
                text.setText("Restoring Purchases....");

                AlertDialog.Builder builder = new AlertDialog.Builder(GoPremiumActivity.this);
                builder.setView(view);
                AlertDialog dialog = builder.create();

                dialog.setCancelable(false);
                dialog.show();

                // On error the dialog is closed and a failure toast is shown; badges and flags are
                // left as they were.
                Purchases.getSharedInstance().restorePurchases(new ReceiveCustomerInfoCallback() {
                    @Override
                    public void onError(PurchasesError error) {
                        try {
                            dialog.dismiss();
                        }
                        catch (Exception e)
                        {

                        }
                        Toast.makeText(GoPremiumActivity.this, "Error on restoring purchases", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onReceived(CustomerInfo customerInfo) {
                        Set<String> allPurchaseIds = customerInfo.getAllPurchasedProductIds();

                        if(!allPurchaseIds.isEmpty())
                        {
                            for(String ids : allPurchaseIds)
                            {
                                // The flags are only set when a matching product ID is found, so a
                                // restore that finds nothing leaves PremiumState unchanged.
                                if(ids.contains("text_rep_life_time_ad_free_pro"))
                                {
                                    lifetimeBadge.setVisibility(View.VISIBLE);

                                    PremiumState.isPremium = true;
                                    PremiumState.showAds = false;
                                }
                            }
                        }



                        // Same substring rules as loadPurchaseStatus, plus setting the premium
                        // flags for each matching monthly or three-month ID.
                        if(!customerInfo.getActiveSubscriptions().isEmpty())
                        {
                            manageSubscriptionsButton.setVisibility(View.VISIBLE);
                            manageSubscriptionsButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"));
                                    startActivity(intent);
                                }
                            });


                            for(String ids : customerInfo.getActiveSubscriptions())
                            {
                                if(ids.contains("text_rep_mon_sub_ad_free"))
                                {
                                    monthlySubBadge.setVisibility(View.VISIBLE);
                                    PremiumState.isPremium = true;
                                    PremiumState.showAds = false;
                                }

                                if(ids.contains("text_rep_three_mon_sub"))
                                {
                                    threeMonthSubBadge.setVisibility(View.VISIBLE);
                                    PremiumState.isPremium = true;
                                    PremiumState.showAds = false;
                                }
                            }
                        }

                        // The dialog closes only after the badges and flags are updated. The
                        // success toast then shows even when no matching purchase was found.
                        try {
                            dialog.dismiss();
                        }
                        catch (Exception e)
                        {

                        }
                        Toast.makeText(GoPremiumActivity.this, "Purchases Restored Successfully", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });


        // The three-month plan is not offered on this screen
        threeMonthButton.setVisibility(View.GONE);

    }




}
