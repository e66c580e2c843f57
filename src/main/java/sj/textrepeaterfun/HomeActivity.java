/*
 * Drives the home screen of a text repeater: the user enters text and a count, and RepeatTask
 * builds that text repeated count times, optionally one copy per line, while a progress dialog
 * counts up, then shows the result for copying or sharing. onCreate wires every view and listener,
 * requests consent information, subscribes to notifications and asks RevenueCat for the customer's
 * purchases. The banner and interstitial are requested only in that purchase callback, when
 * neither a lifetime product nor an active subscription is found, and the database-driven ad card
 * is loaded there too. The fields resultText and repeatCount carry state between the task's steps
 * and the copy and share handlers, and isPremium is set from the purchase callback or from
 * PremiumState in onResume. After a result is shown with a network, a review may be requested once
 * per install and a stored interstitial is shown.
 */
package sj.textrepeaterfun;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import app.task.BackgroundTask;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

import java.util.Set;

import premium.PremiumState;

import sj.textrepeaterfun.fancytext.FancyTextActivity;

public class HomeActivity extends AppCompatActivity {
    ImageView goPremiumButton, rateAppButton, shareAppButton, moreMenuButton;
    EditText inputText, repeatCountInput;
    CheckBox newLineCheckBox;
    Button generateButton, copyButton, shareTextButton;
    TextView outputText, charLimitTitle, charLimitHint;
    /**
     * Last generated text. The copy and share handlers send this value, while their empty checks
     * look at outputText instead.
     */
    String resultText;
    /**
     * Parsed in RepeatTask.onPreExecute and read by buildRepeatedText; it stays 0 when parsing
     * fails, which gives an empty result.
     */
    int repeatCount;
    private AdView adView;
    NestedScrollView nestedScrollView;
    ScrollView scrollView;
    /**
     * Home cards; adCard shows the promotion read from the "single_ad" database path.
     */
    RelativeLayout fancyTextCard, blankTextCard, randomTextCard, adCard;
    ImageView fancyTextIcon, blankTextIcon, randomTextIcon, adIcon;
    TextView adTitle;
    ReviewManager reviewManager;
    /**
     * Review request started in onCreate and reused when the first generation finishes online.
     */
    Task<ReviewInfo> reviewTask;
    private InterstitialAd interstitialAd;
    private Boolean defaultPremium = false;
    /**
     * Set to true by the purchase callback in onCreate or by onResume when PremiumState.isPremium
     * is true; nothing in this class sets it back to false.
     */
    private Boolean isPremium = defaultPremium;
    boolean adsEnabledOnResume = true;
    boolean adsEnabledOnStart = true;
    int launchCounter = 1;
    /**
     * Reference and listener registered by loadSingleAd, kept so the listener can be removed on
     * the next load and in onDestroy.
     */
    private DatabaseReference singleAdRef;
    private ValueEventListener singleAdListener;
    private ConsentForm consentForm;
    /**
     * Consent state fetched in onCreate and read by loadConsentForm to decide whether to show the
     * form.
     */
    private ConsentInformation consentInformation;

    /**
     * Hides the keyboard, then puts resultText on the clipboard as plain text under the label
     * "text" and confirms with a toast.
     */
    private void copyResultToClipboard() {
        // getCurrentFocus returns null when no view has focus; the exception is swallowed so the
        // copy below still runs.
        try {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(HomeActivity.this.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ignored) {
        }
        try {
            ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", this.resultText));
            Toast.makeText(this, "Text Copied", Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Asks before closing; the back callback registered in onCreate routes here instead of
     * finishing directly.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit App!");
        // Back presses and outside touches do not dismiss the dialog, so only one of its two
        // buttons closes it.
        builder.setCancelable(false);
        builder.setMessage("Are you sure you want to exit?");
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                HomeActivity.this.finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Reports whether the active network uses Wi-Fi, cellular or Ethernet, and on versions before
     * M falls back to the older NetworkInfo check. onRepeatFinished and showReviewOnFirstLaunch
     * use it to gate the review and interstitial steps.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        boolean hasInternet = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            android.net.Network network = connectivityManager.getActiveNetwork();
            android.net.NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            // No capabilities for the active network, including when there is no active network,
            // counts as offline.
            if (networkCapabilities == null) {
                return false;
            }
            if (networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return true;
            }
            return false;
        }
        android.net.NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            hasInternet = true;
        }
        return hasInternet;
    }

    /**
     * Used by the ad card click. Unlike isNetworkAvailable it also accepts Bluetooth and catches
     * every exception.
     */
    private boolean isConnectedToNetwork() {
        // Reports a connection when the check itself fails
        boolean hasInternet = true;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                android.net.Network network = connectivityManager.getActiveNetwork();
                // No active network means offline, returned before its capabilities are queried.
                if (network == null) {
                    return false;
                }
                android.net.NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                if (networkCapabilities == null || !(networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_ETHERNET) || networkCapabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_BLUETOOTH))) {
                    hasInternet = false;
                }
                return hasInternet;
            }
            android.net.NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                hasInternet = false;
            }
            return hasInternet;
        } catch (Exception e) {
            return hasInternet;
        }
    }

    /**
     * Completion target for the review flow; the outcome is not used.
     */
    private static void onEmptyTaskComplete(Task<Void> task) {
    }

    /**
     * Starts the in-app review only if the ReviewInfo request succeeded; the completion of the
     * review flow itself goes to onEmptyTaskComplete.
     */
    private void launchReviewFlow(ReviewManager manager, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            manager.launchReviewFlow(this, task.getResult()).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> completedTask) {
                    HomeActivity.onEmptyTaskComplete(completedTask);
                }
            });
        } else {
            ((ReviewException) task.getException()).getErrorCode();
        }
    }

    /**
     * Requests an interstitial for the configured unit; the callback stores the ad, or null on
     * failure, and onRepeatFinished shows it when present. It is called only from the purchase
     * callback in onCreate, so no further ad is requested here after the stored one is cleared.
     */
    private void loadInterstitialAd() {
        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                HomeActivity.this.interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd loadedAd) {
                HomeActivity.this.interstitialAd = loadedAd;
            }
        });
    }

    /**
     * Creates the notification channel and subscribes to the "home_noti" messaging topic; any
     * failure is swallowed so startup continues.
     */
    private void setupNotifications() {
        try {
            // Notification channels exist from Android O on, so older versions go straight to the
            // subscription.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                String idString = "TextRepeaterNotifications";
                // The same string serves as both the channel id and its visible name.
                notificationManager.createNotificationChannel(new NotificationChannel(idString, idString, NotificationManager.IMPORTANCE_DEFAULT));
            }
            // The completion result is read but not acted on.
            FirebaseMessaging.getInstance().subscribeToTopic("home_noti").addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    task.isSuccessful();
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Hides the keyboard as copyResultToClipboard does, then offers resultText through a chooser
     * to any app that accepts plain text.
     */
    private void shareResultText() {
        try {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(HomeActivity.this.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ignored) {
        }
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Text");
            sendIntent.putExtra(Intent.EXTRA_TEXT, this.resultText);
            startActivity(Intent.createChooser(sendIntent, "Share Text"));
        } catch (Exception e) {
            // If the chooser cannot start, the user is pointed to copying instead.
            Toast.makeText(this, "Something went wrong\nPlease try to copy text", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Listens on "single_ad" until the next call or until the activity is destroyed, so every
     * change in the database updates the card. The card is made visible before the fields are
     * read. If reading or binding any of them throws, as a missing url does, the card is hidden
     * again.
     */
    private void loadSingleAd() {
        // Drops the previous listener so repeated loads from the card's click do not stack several
        // listeners on the same path.
        if (this.singleAdRef != null) {
            this.singleAdRef.removeEventListener(this.singleAdListener);
        }
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("single_ad");
        this.singleAdRef = reference;
        this.singleAdListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    HomeActivity.this.adCard.setVisibility(View.VISIBLE);
                    final String adIconString = snapshot.child("icon").getValue(String.class);
                    String adTitleString = snapshot.child("title").getValue(String.class);
                    final Uri adUrl = Uri.parse(snapshot.child("url").getValue(String.class));
                    HomeActivity.this.adTitle.setText(adTitleString);
                    Glide.with(HomeActivity.this).load(adIconString).into(HomeActivity.this.adIcon);
                    // Replaces the click handler set in onCreate, so once the card has data a
                    // click opens its url instead of loading it again.
                    HomeActivity.this.adCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, adUrl);
                            // resolveActivity returns null when no app handles the view intent,
                            // and the toast is shown instead of calling startActivity.
                            if (browserIntent.resolveActivity(HomeActivity.this.getPackageManager()) != null) {
                                HomeActivity.this.startActivity(browserIntent);
                            } else {
                                Toast.makeText(HomeActivity.this, "No browser app found, Please install any browser app.", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } catch (Exception ignored) {
                    HomeActivity.this.adCard.setVisibility(View.GONE);
                }
            }

            // A cancelled read leaves the card as it is.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Attaches the review launch to the ReviewInfo request made in onCreate and sets "app_launch"
     * to 1; nothing happens offline or when the flag is already set. A listener added to a task
     * that has already completed still runs.
     */
    private void showReviewOnFirstLaunch(Task<ReviewInfo> task, final ReviewManager manager) {
        if (isNetworkAvailable()) {
            SharedPreferences preferences = getSharedPreferences("sharedPr", MODE_PRIVATE);
            if (preferences.getInt("app_launch", 0) == 0) {
                task.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                    @Override
                    public void onComplete(Task<ReviewInfo> completedTask) {
                        HomeActivity.this.launchReviewFlow(manager, completedTask);
                    }
                });
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("app_launch", 1);
                try {
                    // apply writes in the background; if it throws, commit writes synchronously
                    // instead.
                    editor.apply();
                } catch (Exception ignored) {
                    editor.commit();
                }
            }
        }
    }

    /**
     * Loads the consent form and shows it while consent is required; after each dismissal it loads
     * again, so the form returns until the status changes.
     */
    public void loadConsentForm() {
        UserMessagingPlatform.loadConsentForm(this, new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
            @Override
            public void onConsentFormLoadSuccess(ConsentForm form) {
                HomeActivity.this.consentForm = form;
                // 2: consent is required
                if (HomeActivity.this.consentInformation.getConsentStatus() == 2) {
                    form.show(HomeActivity.this, new ConsentForm.OnConsentFormDismissedListener() {
                        @Override
                        public void onConsentFormDismissed(FormError formError) {
                            HomeActivity.this.loadConsentForm();
                        }
                    });
                }
            }
        }, new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
            @Override
            public void onConsentFormLoadFailure(FormError formError) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        // Resets the shared premium flag when the screen is created; onResume hides ads once it
        // becomes true.
        PremiumState.isPremium = false;
        this.reviewManager = ReviewManagerFactory.create(this);
        // Requested up front; showReviewOnFirstLaunch later waits on this same task.
        this.reviewTask = this.reviewManager.requestReviewFlow();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Marks the consent request as not directed at users under the age of consent.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        this.consentInformation = UserMessagingPlatform.getConsentInformation(this);
        this.consentInformation.requestConsentInfoUpdate(this, params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The form is loaded only when the consent service reports that one is
                        // available.
                        if (HomeActivity.this.consentInformation.isConsentFormAvailable()) {
                            HomeActivity.this.loadConsentForm();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                    }
                });
        setupNotifications();
        this.fancyTextCard = (RelativeLayout) findViewById(R.id.fancyTextCard);
        this.blankTextCard = (RelativeLayout) findViewById(R.id.blankTextCard);
        this.randomTextCard = (RelativeLayout) findViewById(R.id.randomTextCard);
        this.adCard = (RelativeLayout) findViewById(R.id.adCard);
        // First click handler: when online it retries the ad card load, and loadSingleAd replaces
        // this handler once data arrives.
        this.adCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HomeActivity.this.isConnectedToNetwork()) {
                    Toast.makeText(HomeActivity.this, "Ad is Loading", Toast.LENGTH_SHORT).show();
                    HomeActivity.this.loadSingleAd();
                    return;
                }
                Toast.makeText(HomeActivity.this, "Please connect to the internet", Toast.LENGTH_SHORT).show();
            }
        });
        this.fancyTextCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.this.startActivity(new Intent(HomeActivity.this, FancyTextActivity.class));
            }
        });
        this.blankTextCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.this.startActivity(new Intent(HomeActivity.this, BlankTextActivity.class));
            }
        });
        this.randomTextCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.this.startActivity(new Intent(HomeActivity.this, RandomTextActivity.class));
            }
        });
        this.goPremiumButton = (ImageView) findViewById(R.id.goPremiumButton);
        this.rateAppButton = (ImageView) findViewById(R.id.rateAppButton);
        this.shareAppButton = (ImageView) findViewById(R.id.shareAppButton);
        this.moreMenuButton = (ImageView) findViewById(R.id.moreMenuButton);
        Glide.with(this).load(R.drawable.premium_icon).into(this.goPremiumButton);
        Glide.with(this).load(R.drawable.rate_icon).into(this.rateAppButton);
        Glide.with(this).load(R.drawable.share_icon).into(this.shareAppButton);
        Glide.with(this).load(R.drawable.more_icon).into(this.moreMenuButton);
        this.fancyTextIcon = (ImageView) findViewById(R.id.fancyTextIcon);
        this.blankTextIcon = (ImageView) findViewById(R.id.blankTextIcon);
        this.randomTextIcon = (ImageView) findViewById(R.id.randomTextIcon);
        this.adIcon = (ImageView) findViewById(R.id.adIcon);
        this.adTitle = (TextView) findViewById(R.id.adTitle);
        this.charLimitHint = (TextView) findViewById(R.id.charactersLimitHint);
        this.charLimitTitle = (TextView) findViewById(R.id.textCharLimit);
        this.inputText = (EditText) findViewById(R.id.inputText);
        this.repeatCountInput = (EditText) findViewById(R.id.repeatCountInput);
        this.newLineCheckBox = (CheckBox) findViewById(R.id.newLineCheckBox);
        this.generateButton = (Button) findViewById(R.id.generateButton);
        this.copyButton = (Button) findViewById(R.id.copyButton);
        this.shareTextButton = (Button) findViewById(R.id.shareTextButton);
        this.outputText = (TextView) findViewById(R.id.outputText);
        this.nestedScrollView = (NestedScrollView) findViewById(R.id.outputScrollView);
        this.scrollView = (ScrollView) findViewById(R.id.scroll);
        Glide.with(this).load(R.drawable.fancy_text_icon).into(this.fancyTextIcon);
        Glide.with(this).load(R.drawable.blank_text_icon).into(this.blankTextIcon);
        Glide.with(this).load(R.drawable.random_text_icon).into(this.randomTextIcon);
        this.adView = (AdView) findViewById(R.id.adView);
        // Decides ads from the customer's purchases. Example: purchased ids containing the
        // lifetime id and no active subscription set lifetimePurchased, hide the card and skip
        // every ad load; with neither purchase, showAds becomes true and the interstitial, banner
        // and ad card are loaded.
        Purchases.getSharedInstance().getCustomerInfo(new ReceiveCustomerInfoCallback() {
            @Override
            public void onReceived(CustomerInfo customerInfo) {
                Set<String> productIds = customerInfo.getAllPurchasedProductIds();
                boolean lifetimePurchased = false;
                if (!productIds.isEmpty()) {
                    for (String productId : productIds) {
                        // Matched by substring, so any purchased id containing this text counts as
                        // the lifetime product.
                        if (productId.contains("text_rep_life_time_ad_free_pro")) {
                            PremiumState.showAds = false;
                            lifetimePurchased = true;
                            HomeActivity.this.adCard.setVisibility(View.GONE);
                        }
                    }
                }
                if (!customerInfo.getActiveSubscriptions().isEmpty()) {
                    PremiumState.showAds = false;
                    HomeActivity.this.adCard.setVisibility(View.GONE);
                }
                // Both conditions together mean a free user; this is the only place the banner and
                // interstitial are requested.
                if (customerInfo.getActiveSubscriptions().isEmpty() && !lifetimePurchased) {
                    PremiumState.showAds = true;
                    HomeActivity.this.loadInterstitialAd();
                    AdRequest adRequest = new AdRequest.Builder().build();
                    HomeActivity.this.adView.setVisibility(View.VISIBLE);
                    HomeActivity.this.adView.loadAd(adRequest);
                    HomeActivity.this.loadSingleAd();
                }
                if (!customerInfo.getActiveSubscriptions().isEmpty() || lifetimePurchased) {
                    HomeActivity.this.isPremium = true;
                }
            }

            // On error no ad is loaded here and isPremium keeps its value.
            @Override
            public void onError(PurchasesError purchasesError) {
            }
        });
        // Hides the keyboard when the page is touched; returning false lets the scroll view handle
        // the touch as usual.
        this.scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    ((InputMethodManager) HomeActivity.this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(HomeActivity.this.getCurrentFocus().getWindowToken(), 0);
                    return false;
                } catch (Exception e) {
                    return false;
                }
            }
        });
        // The output box scrolls inside the page. On touch down the parent is told not to
        // intercept, so the inner view keeps the gesture, and on touch up the parent may intercept
        // again. The event is passed to the inner view directly and the listener returns true to
        // mark it consumed.
        this.nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    ((InputMethodManager) HomeActivity.this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(HomeActivity.this.getCurrentFocus().getWindowToken(), 0);
                } catch (Exception ignored) {
                }
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (action == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                v.onTouchEvent(event);
                return true;
            }
        });
        this.outputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // setText replaces the whole text, so count is the new length; for example a
                // 2000-character result shows the limit title and hint. Both are hidden again
                // before each generation.
                if (count >= 1500) {
                    HomeActivity.this.charLimitTitle.setVisibility(View.VISIBLE);
                    HomeActivity.this.charLimitHint.setVisibility(View.VISIBLE);
                }
            }
        });
        this.generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text check is not trimmed, so spaces alone pass, while the count check
                // trims, so a count of only spaces is rejected.
                if (HomeActivity.this.inputText.getText().toString().isEmpty()) {
                    Toast.makeText(HomeActivity.this, "Please Enter Text", Toast.LENGTH_SHORT).show();
                } else if (HomeActivity.this.repeatCountInput.getText().toString().trim().length() == 0) {
                    Toast.makeText(HomeActivity.this, "Please Enter Count", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        ((InputMethodManager) HomeActivity.this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(HomeActivity.this.getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception ignored) {
                    }
                    // Premium and free users run the same steps: hide the limit notice and start a
                    // new RepeatTask.
                    if (HomeActivity.this.isPremium) {
                        HomeActivity.this.charLimitTitle.setVisibility(View.GONE);
                        HomeActivity.this.charLimitHint.setVisibility(View.GONE);
                        new RepeatTask("repeater_process").execute(new Void[0]);
                        return;
                    }
                    HomeActivity.this.charLimitTitle.setVisibility(View.GONE);
                    HomeActivity.this.charLimitHint.setVisibility(View.GONE);
                    new RepeatTask("repeater_process").execute(new Void[0]);
                }
            }
        });
        this.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty check reads the displayed output, while copying sends resultText.
                if (HomeActivity.this.outputText.getText().toString().equals("")) {
                    Toast.makeText(HomeActivity.this, "Create Text First", Toast.LENGTH_SHORT).show();
                } else {
                    HomeActivity.this.copyResultToClipboard();
                }
            }
        });
        this.shareTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HomeActivity.this.outputText.getText().toString().equals("")) {
                    Toast.makeText(HomeActivity.this, "Create Text First", Toast.LENGTH_SHORT).show();
                } else {
                    HomeActivity.this.shareResultText();
                }
            }
        });
        this.goPremiumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.this.startActivity(new Intent(HomeActivity.this, GoPremiumActivity.class));
            }
        });
        this.rateAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the app's store page in whatever app handles this web address.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=sj.textrepeaterfun"));
                HomeActivity.this.startActivity(browserIntent);
            }
        });
        this.shareAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares a fixed plain-text message directly, without a chooser.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "Check out Text Repeater app: https://play.google.com/store/apps/details?id=sj.textrepeaterfun");
                intent.setType("text/plain");
                HomeActivity.this.startActivity(intent);
            }
        });
        this.moreMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(HomeActivity.this, HomeActivity.this.moreMenuButton);
                popup.inflate(R.menu.home_menu);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.privacy) {
                            HomeActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/p/blog-page_47.html")));
                        }
                        if (item.getItemId() == R.id.licenses) {
                            // Same licenses dialog chain as in onOptionsItemSelected.
                            new b9.e_2(HomeActivity.this, f.i_2.b).l("Licenses").h(-1).i(new b9.a_2("License", "http://www.apache.org/licenses/LICENSE-2.0", b9.b_2.v.a())).j(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).m();
                        }
                        // Returning false reports the item as not handled by this listener.
                        return false;
                    }
                });
                popup.show();
            }
        });
        // Back presses show the exit dialog instead of finishing at once; the callback follows
        // this activity's lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                HomeActivity.this.showExitDialog();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the same menu resource as the popup menu; the privacy and licenses items are
        // handled below.
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.privacy) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/p/blog-page_47.html")));
        }
        if (item.getItemId() == R.id.licenses) {
            new b9.e_2(this, f.i_2.b).l("Licenses").h(-1).i(new b9.a_2("License", "http://www.apache.org/licenses/LICENSE-2.0", b9.b_2.v.a())).j(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).m();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // PremiumState.isPremium is reset in onCreate and checked on every resume; when true, the
        // banner and ad card are hidden and the local flag follows.
        if (PremiumState.isPremium) {
            this.adView.setVisibility(View.GONE);
            this.adCard.setVisibility(View.GONE);
            this.isPremium = true;
        }
        try {
            // Clears focus from both inputs each time the screen returns; failures are ignored.
            this.repeatCountInput.clearFocus();
            this.inputText.clearFocus();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the database listener so later changes do not update this activity's views after
        // it is destroyed.
        if (this.singleAdRef != null) {
            this.singleAdRef.removeEventListener(this.singleAdListener);
        }
        super.onDestroy();
    }

    /**
     * Runs one generation: onPreExecute clears the output, shows a progress dialog and parses the
     * count, doInBackground builds the text, and onPostExecute shows it. buildRepeatedText reads
     * repeatCount, so onPreExecute must run before it.
     */
    public class RepeatTask extends BackgroundTask {
        /**
         * Progress dialog owned by this task, shown in onPreExecute and dismissed in
         * onRepeatFinished.
         */
        AlertDialog progressDialog;
        View dialogView;
        TextView progressText;

        public RepeatTask(String taskName) {
            super(taskName);
        }

        @Override
        public Object doInBackground(Object... voids) {
            // The argument array is passed on unused; the text and flags come from the activity's
            // views.
            return buildRepeatedText((Void[]) voids);
        }

        @Override
        public void onPostExecute(Object output) {
            // Casts the built text back to String and hands it to onRepeatFinished.
            onRepeatFinished((String) output);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            HomeActivity.this.outputText.setText("");
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(HomeActivity.this);
            dialogBuilder.setCancelable(true);
            this.dialogView = HomeActivity.this.getLayoutInflater().inflate(R.layout.progress, null);
            this.progressText = (TextView) this.dialogView.findViewById(R.id.progressText);
            dialogBuilder.setView(this.dialogView);
            this.progressDialog = dialogBuilder.create();
            try {
                // A transparent window background leaves only the inflated progress layout
                // visible.
                this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } catch (Exception ignored) {
            }
            // Made non-cancelable on the dialog itself, which overrides the builder setting, so it
            // stays until the result arrives.
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            // Reset before parsing so a failed parse leaves 0 instead of the previous count.
            HomeActivity.this.repeatCount = 0;
            // Only a non-blank count is parsed; the click handler already rejects a blank one.
            if (HomeActivity.this.repeatCountInput.getText().toString().trim().length() != 0) {
                try {
                    // The trimmed text is parsed. A decimal point or a value above
                    // Integer.MAX_VALUE throws, and then repeatCount stays 0, which yields an
                    // empty result. A negative count also yields an empty result because no loop
                    // runs.
                    HomeActivity.this.repeatCount = Integer.parseInt(HomeActivity.this.repeatCountInput.getText().toString().trim());
                } catch (Exception ignored) {
                    HomeActivity.this.repeatCount = 0;
                    // The decimal check reads the untrimmed text: "3.5" gets the decimal message,
                    // while "99999999999" overflows int and gets the generic one.
                    if (HomeActivity.this.repeatCountInput.getText().toString().contains(".")) {
                        Toast.makeText(HomeActivity.this, "Please enter a number without decimal point", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(HomeActivity.this, "Something went wrong, please try again.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        /**
         * Shows a one-based position, so current 0 with total 5 displays 1/5. The six methods
         * below format the same way and differ only in which loop calls them.
         */
        private void updateProgressSpaced(int current, int total) {
            this.progressText.setText("Please Wait...\n" + (current + 1) + "/" + total);
        }

        private void updateProgressNewline(int current, int total) {
            this.progressText.setText("Please Wait...\n" + (current + 1) + "/" + total);
        }

        private void updateProgressSpacedNewline(int current, int total) {
            this.progressText.setText("Please Wait...\n" + (current + 1) + "/" + total);
        }

        private void updateProgressPlain(int current, int total) {
            this.progressText.setText("Please Wait...\n" + (current + 1) + "/" + total);
        }

        private void updateProgressWithSuffix(int current, int total) {
            this.progressText.setText("Please Wait...\n" + (current + 1) + "/" + total);
        }

        private void updateProgressWithSuffixNewline(int current, int total) {
            this.progressText.setText("Please Wait...\n" + (current + 1) + "/" + total);
        }

        private void updateProgressWithSuffixSpacedNewline(int current, int total) {
            this.progressText.setText("Please Wait...\n" + (current + 1) + "/" + total);
        }

        /**
         * Stores and displays the result and closes the dialog, then, if online, may request the
         * review and show a stored interstitial. An exception at any step is swallowed, including
         * one after the text is already shown.
         */
        public void onRepeatFinished(String resultTextValue) {
            super.onPostExecute(resultTextValue);
            try {
                HomeActivity.this.resultText = resultTextValue;
                HomeActivity.this.outputText.setText(resultTextValue);
                this.progressDialog.dismiss();
                if (HomeActivity.this.isNetworkAvailable()) {
                    // The review is requested only while the "app_launch" flag is still 0.
                    // showReviewOnFirstLaunch sets it to 1, so the review flow is asked for at
                    // most once per install.
                    if (HomeActivity.this.getSharedPreferences("sharedPr", MODE_PRIVATE).getInt("app_launch", 0) == 0) {
                        HomeActivity.this.showReviewOnFirstLaunch(HomeActivity.this.reviewTask, HomeActivity.this.reviewManager);
                    }
                    // Shown after each generation while an ad is stored;
                    // onAdShowedFullScreenContent clears the field so the same ad is not shown
                    // twice.
                    if (HomeActivity.this.interstitialAd != null) {
                        HomeActivity.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                HomeActivity.this.interstitialAd = null;
                            }
                        });
                        HomeActivity.this.interstitialAd.show(HomeActivity.this);
                    }
                }
            } catch (Exception ignored) {
            }
        }

        /**
         * Spacing and suffix are fixed off, so only the plain and one-per-line paths of
         * repeatWithSeparator run. Example: "hi" with count 3 gives "hi\nhi\nhi\n" when the box is
         * checked and "hihihi" when it is not.
         */
        public String buildRepeatedText(Void... voids) {
            return repeatWithSuffix(
                    HomeActivity.this.inputText.getText().toString(),
                    HomeActivity.this.repeatCount,
                    false,
                    HomeActivity.this.newLineCheckBox.isChecked(),
                    false,
                    ""
            );
        }

        /**
         * Concatenates count copies with nothing between them; a count of 0 or below returns an
         * empty string. Each pass posts a progress update to the main thread.
         */
        public String repeatPlain(String inputTextValue, int count) {
            String result = "";
            for (int index = 0; index < count; index++) {
                result = result + inputTextValue;
                int finalIndex = index;
                int finalCount = count;
                HomeActivity.this.runOnUiThread(() -> updateProgressPlain(finalIndex, finalCount));
            }
            return result;
        }

        /**
         * Chooses the separator from the two flags: spaced alone adds " ", newLine alone adds
         * "\n", both add " \n" after each copy, and neither falls through to repeatPlain.
         */
        public String repeatWithSeparator(String inputTextValue, int count, boolean spaced, boolean newLine) {
            String result = "";
            if (spaced && !newLine) {
                for (int index = 0; index < count; index++) {
                    result = result + inputTextValue + " ";
                    int finalIndex = index;
                    int finalCount = count;
                    HomeActivity.this.runOnUiThread(() -> updateProgressSpaced(finalIndex, finalCount));
                }
                return result;
            } else if (!spaced && newLine) {
                for (int index = 0; index < count; index++) {
                    result = result + inputTextValue + "\n";
                    int finalIndex = index;
                    int finalCount = count;
                    HomeActivity.this.runOnUiThread(() -> updateProgressNewline(finalIndex, finalCount));
                }
                return result;
            } else if (!spaced || !newLine) {
                return repeatPlain(inputTextValue, count);
            } else {
                for (int index = 0; index < count; index++) {
                    result = result + inputTextValue + " \n";
                    int finalIndex = index;
                    int finalCount = count;
                    HomeActivity.this.runOnUiThread(() -> updateProgressSpacedNewline(finalIndex, finalCount));
                }
                return result;
            }
        }

        /**
         * With suffixEnabled false it defers to repeatWithSeparator. Otherwise each copy is
         * followed by a space and the suffix, plus "\n" when newLine is set; for example "a",
         * count 2, suffix "x", spaced only gives "a xa x".
         */
        public String repeatWithSuffix(String inputTextValue, int count, boolean spaced, boolean newLine, boolean suffixEnabled, String suffix) {
            if (!suffixEnabled) {
                return repeatWithSeparator(inputTextValue, count, spaced, newLine);
            }
            String result = "";
            if (spaced && !newLine) {
                for (int index = 0; index < count; index++) {
                    result = result + inputTextValue + " " + suffix;
                    int finalIndex = index;
                    int finalCount = count;
                    HomeActivity.this.runOnUiThread(() -> updateProgressWithSuffix(finalIndex, finalCount));
                }
                return result;
            } else if (!spaced && newLine) {
                for (int index = 0; index < count; index++) {
                    result = result + inputTextValue + " " + suffix + "\n";
                    int finalIndex = index;
                    int finalCount = count;
                    HomeActivity.this.runOnUiThread(() -> updateProgressWithSuffixNewline(finalIndex, finalCount));
                }
                return result;
            } else if (!spaced || !newLine) {
                return repeatPlain(inputTextValue + suffix, count);
            } else {
                // Spaced with newLine writes the same text per copy as the newline-only branch
                // above.
                for (int index = 0; index < count; index++) {
                    result = result + inputTextValue + " " + suffix + "\n";
                    int finalIndex = index;
                    int finalCount = count;
                    HomeActivity.this.runOnUiThread(() -> updateProgressWithSuffixSpacedNewline(finalIndex, finalCount));
                }
                return result;
            }
        }
    }
}
