/*
 * Builds a string of the character with code 8206 repeated a user-entered number of times,
 * optionally one per line, then copies it to the clipboard or opens a share chooser. A button tap
 * checks the count field and starts a RepeatTask tagged iscopy or isshare. onPreExecute shows a
 * non-cancelable progress dialog and parses the count into repeatCount, buildText assembles the
 * string while posting progress, and handleResult copies or shares it. When loadInterstitialAd has
 * stored an ad, handleResult defers that action until the ad closes or fails to show.
 */
package sj.textrepeaterfun;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.task.BackgroundTask;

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
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

import java.util.Set;

public class BlankTextActivity extends androidx.appcompat.app.AppCompatActivity{

    //vars
    EditText countInput;
    CheckBox newlineCheckBox;
    Button copyButton, shareButton;
    /**
     * Banner that is loaded only when the customer info shows neither an active subscription nor a
     * lifetime product.
     */
    AdView adView;
    /**
     * Shared with RepeatTask: onPreExecute resets it to 0 and then parses the field into it, and
     * buildText reads it as the repeat count.
     */
    Integer repeatCount = 0;

    //object vars
    Toolbar toolbar;
    ScrollView scrollView;

    //ads
    //interstitial
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank_text);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {

            }
        });

        //toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Any exception here, such as a null action bar, is swallowed, so the screen still opens
        // without the title and up arrow.
        try{
            getSupportActionBar().setTitle("Blank Text Generator");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }catch (Exception ignored){}

        //init
        countInput = (EditText) findViewById(R.id.countInput);
        newlineCheckBox = (CheckBox) findViewById(R.id.newlineCheckBox);
        copyButton = (Button) findViewById(R.id.copyButton);
        shareButton = (Button) findViewById(R.id.shareButton);
        //

        //hide keyboard by scroll touch
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try{
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // getCurrentFocus() returns null when no view has focus; the resulting
                    // exception is swallowed and the keyboard is left as is.
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                catch (Exception ignored){}

                // Returning false leaves the touch unconsumed, so the ScrollView still scrolls
                // after the keyboard is hidden.
                return false;
            }
        });
        //

        //ads
        //ad view
        adView = (AdView) findViewById(R.id.adView);

        //load ads unless a lifetime purchase or an active subscription exists
        Purchases.getSharedInstance().getCustomerInfo(new ReceiveCustomerInfoCallback() {
            @Override
            public void onReceived(@NonNull CustomerInfo customerInfo) {
                boolean isLifetime = false;

                Set<String> ids = customerInfo.getAllPurchasedProductIds();
                if(!ids.isEmpty()){
                    for (String id: ids){
                        // This is a substring match, so any purchased product id that contains
                        // this text counts as the lifetime purchase.
                        if(id.contains("text_rep_life_time_ad_free_pro")){
                            isLifetime = true;
                            break;
                        }
                    }
                }

                // Both conditions must hold for ads to load: no active subscription and no
                // lifetime product id.
                if(customerInfo.getActiveSubscriptions().isEmpty() && !isLifetime){
                    //load ads
                    loadInterstitialAd();
                    // The banner and the interstitial are requested together. The interstitial
                    // arrives asynchronously, so a copy or share that finishes before it loads
                    // finds interstitialAd null and skips the ad.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                }
            }

            // If customer info cannot be fetched, neither ad is requested and interstitialAd stays
            // null, so handleResult always takes its direct path.
            @Override
            public void onError(@NonNull PurchasesError purchasesError) { }
        });


        //button listeners
        //copy button
        copyButton.setOnClickListener(this::onCopyClicked);

        //share button
        shareButton.setOnClickListener(this::onShareClicked);
        //
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Matches the up arrow enabled in onCreate; the call still falls through to super, whose
        // result is returned.
        if(item.getItemId()==android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    //utilities
    //load interstitial ad
    private void loadInterstitialAd(){
        // Called only from onCreate, so at most one interstitial is fetched per activity instance.
        // Once it has been shown and cleared, later copy or share actions find interstitialAd null
        // and run without an ad.
        InterstitialAd.load(this,
                getString(R.string.interstitial_ad_unit_id), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves the field null, which handleResult treats the same
                        // as no ad.
                        interstitialAd = null;
                    }
                });
    }

    //copy func
    private void copyText(){
        //input check
        if(!(countInput.getText().toString().trim().length()==0)){
            //hide keyboard
            try{
                // Closes the keyboard before the progress dialog appears; failures such as no
                // focused view are ignored.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            catch (Exception ignored){}

            //execute repetition process
            new RepeatTask("blank_repeater_process").execute(new String[]{"iscopy"});
        }
        else{
            // Reached when the field is empty or only whitespace, for example "  " trims to length
            // 0, and then no task starts.
            Toast.makeText(this, "Please Enter Counts",Toast.LENGTH_SHORT).show();
        }
    }

    //share func
    private void shareText(){
        //input check
        if(!(countInput.getText().toString().trim().length()==0)){
            //hide keyboard
            try{
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            catch (Exception ignored){}

            //execute repetition process
            new RepeatTask("blank_repeater_process").execute(new String[]{"isshare"});
        }
        else{
            Toast.makeText(this, "Please Enter Counts",Toast.LENGTH_SHORT).show();
        }
    }
    //

    //button defs
    //copy button
    private void onCopyClicked(View view) {
        copyText();
    }

    //share button
    private void onShareClicked(View view) {
        shareText();
    }
    //

    //async task
    public class RepeatTask extends BackgroundTask {

        //vars
        Boolean copyRequested = false, shareRequested = false;

        //object vars
        //alert dialog
        AlertDialog progressDialog;
        /**
         * Label inside the progress dialog, assigned in onPreExecute; every loop step of the
         * repeat methods rewrites it.
         */
        TextView progressText;
        View dialogView;
        //

        //work functions
        //repeat text
        public String repeatText(String input, int count){
            // Starts empty, so a count of 0 or less returns "". For input "a" and count 3 the
            // result is "aaa", and the label is posted as 1/3, 2/3 and 3/3.
            String output = "";

            for(int i=0; i<count; i++) {
                output = output + input;

                // The lambda given to runOnUiThread can capture only effectively final variables,
                // and i changes on each pass, so copies are taken here.
                int finalI = i;
                int finalCount = count;

                //dialog label change
                runOnUiThread(() -> showProgress(finalI, finalCount));
            }

            return output;
        }

        public String repeatWithSeparator(String input, int count, boolean needSpace, boolean needNewline){
            // Chooses one of four layouts from the two flags. Each separator follows every copy,
            // including the last one.
            String output = "";

            //need space but not need newline
            if(needSpace && !needNewline){
                // Space only: input "x" with count 2 gives "x x ", ending with a trailing space.
                for (int i=0; i<count; i++){
                    output = output+input+" ";

                    int finalI = i;
                    int finalCount = count;

                    //dialog label change
                    runOnUiThread(() -> showProgressSpaced(finalI, finalCount));
                }
            }
            //need newline but not need space
            else if(!needSpace && needNewline){
                // Newline only: input "x" with count 2 gives "x" newline "x" newline.
                for (int i=0; i<count; i++){
                    output = output+input+"\n";

                    int finalI = i;
                    int finalCount = count;

                    //dialog label change
                    runOnUiThread(() -> showProgressNewline(finalI, finalCount));
                }
            }
            //need space and need newline both
            else if(needSpace && needNewline){
                // Both flags give a space and then a newline after each copy, for example "x \nx
                // \n" for count 2.
                for (int i=0; i<count; i++){
                    output = output+input+" \n";

                    int finalI = i;
                    int finalCount = count;

                    //dialog label change
                    runOnUiThread(() -> showProgressSpaceNewline(finalI, finalCount));
                }
            }
            else{
                // Neither flag is set, so the copies are joined with nothing between them, and
                // repeatText posts the progress.
                output = repeatText(input, count);
            }

            return output;
        }

        public String repeatWithSuffix(String input, int count, boolean needSpace, boolean needNewline, boolean need_suffix, String suffix_text){
            // The suffix is placed only when need_suffix is true, and its position depends on the
            // flags. With a space it comes after the space; with a newline it comes before the
            // newline.
            String output = "";

            if(need_suffix){
                //need space but not need newline
                if(needSpace && !needNewline){
                    for (int i=0; i<count; i++){
                        // Input "x", suffix "!" and count 2 give "x !x !".
                        output = output+input+" "+suffix_text;

                        int finalI = i;
                        int finalCount = count;

                        //dialog label change
                        runOnUiThread(() -> showProgressSpacedSuffix(finalI, finalCount));
                    }
                }
                //need newline but not need space
                else if(!needSpace && needNewline){
                    for (int i=0; i<count; i++){
                        // Input "x", suffix "!" and count 2 give "x!" newline "x!" newline.
                        output = output+input+suffix_text+"\n";

                        int finalI = i;
                        int finalCount = count;

                        //dialog label change
                        runOnUiThread(() -> showProgressNewlineSuffix(finalI, finalCount));
                    }
                }
                //need space and need newline both
                else if(needSpace && needNewline){
                    for (int i=0; i<count; i++){
                        // Input "x", suffix "!" and count 2 give "x !" followed by a newline,
                        // twice.
                        output = output+input+" "+suffix_text+"\n";

                        int finalI = i;
                        int finalCount = count;

                        //dialog label change
                        runOnUiThread(() -> showProgressSpaceNewlineSuffix(finalI, finalCount));
                    }
                }
                else{
                    // With no separator, the suffix is joined to the input and repeated as one
                    // unit: "x" plus "!" with count 2 gives "x!x!".
                    output = repeatText(input+suffix_text, count);
                }
            }
            else{
                // suffix_text is ignored here, and the separator rules of repeatWithSeparator
                // decide the output.
                output = repeatWithSeparator(input, count, needSpace, needNewline);
            }

            return output;
        }
        //

        //utilities
        private void showProgressSpaced(int current, int count){
            // All seven progress helpers write the same text. current is zero-based, so it is
            // shown plus one, and the last of 5 steps reads 5/5.
            this.progressText.setText("Please Wait...\n"+(current+1)+"/"+count);
        }

        private void showProgressNewline(int current, int count){
            this.progressText.setText("Please Wait...\n"+(current+1)+"/"+count);
        }

        private void showProgressSpaceNewline(int current, int count){
            this.progressText.setText("Please Wait...\n"+(current+1)+"/"+count);
        }

        private void showProgress(int current, int count){
            this.progressText.setText("Please Wait...\n"+(current+1)+"/"+count);
        }

        private void showProgressSpacedSuffix(int current, int count){
            this.progressText.setText("Please Wait...\n"+(current+1)+"/"+count);
        }

        private void showProgressNewlineSuffix(int current, int count){
            this.progressText.setText("Please Wait...\n"+(current+1)+"/"+count);
        }

        private void showProgressSpaceNewlineSuffix(int current, int count){
            this.progressText.setText("Please Wait...\n"+(current+1)+"/"+count);
        }
        //

        //call when starting task
        @Override
        public void onPreExecute() {
            // Runs before buildText, so the dialog and repeatCount are ready before any repetition
            // starts.
            super.onPreExecute();

            //show loading
            // 1. Instantiate a dialog builder
            AlertDialog.Builder builder = new AlertDialog.Builder(BlankTextActivity.this);

            // 2. Chain together various setters to set the dialog characteristics
            builder.setCancelable(true);

            //view for dialog
            dialogView = getLayoutInflater().inflate(R.layout.progress, null);
            //textview
            progressText = (TextView) dialogView.findViewById(R.id.progressText);
            // The view is inflated with no parent because the dialog supplies its own container.
            builder.setView(dialogView);

            //create dialog
            progressDialog = builder.create();

            //transparent dialog
            try {
                // If getting the window or setting its background fails, the error is swallowed
                // and the dialog keeps its default background.
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            catch (Exception ignored){}

            //setcancelable
            progressDialog.setCancelable(false);

            // The dialog's setCancelable(false) above overrides the builder's true, so back
            // presses cannot close it. Only handleResult and the ad callbacks dismiss it.
            progressDialog.show();

            //get count
            repeatCount = 0;
            //if input is written then go for repetition otherwise skip.
            if(!(countInput.getText().toString().trim().length()==0)) {
                // A negative value such as "-4" parses without error, and every repeat loop then
                // runs zero times.
                try{
                    // The trimmed text is parsed here. Input such as "2.5" or a number beyond int
                    // range lands in the catch, leaves the count at 0 and yields empty output.
                    repeatCount = Integer.parseInt(countInput.getText().toString().trim());
                }
                catch (Exception ignored){
                    // The dialog stays up and the task still runs with count 0. Untrimmed text
                    // containing a dot, such as "2.5", gets the decimal message, while "abc" gets
                    // the generic one.
                    repeatCount = 0;
                    if(countInput.getText().toString().contains("."))
                    {
                        Toast.makeText(BlankTextActivity.this, "Please enter a number without decimal point",Toast.LENGTH_LONG).show();
                    }
                    else {
                        Toast.makeText(BlankTextActivity.this, "Something went wrong, please try again.",Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            // execute passes a single-element String[] holding "iscopy" or "isshare", so the cast
            // holds for both callers.
            return buildText((String[]) params);
        }

        @Override
        public void onPostExecute(Object result) {
            // The String returned by buildText arrives here as an Object and is handed to
            // handleResult.
            handleResult((String) result);
        }

        //do in background
        public String buildText(String... strings) {
            // Calls repeatWithSuffix with need_suffix and needSpace false, so the call reaches
            // repeatWithSeparator. An unchecked box gives plain repetition, while a checked box
            // puts each copy of the character on its own line, for example three lines for count
            // 3.
            String output = "";

            //is copy requested
            if(strings[0].equals("iscopy")){
                copyRequested = true;
            }

            // copyText and shareText each pass one of the two tags, so exactly one flag is set per
            // task, and handleResult acts on that flag.
            if(strings[0].equals("isshare")){
                shareRequested = true;
            }

            //get repetition text
            output = repeatWithSuffix(String.valueOf((char)8206), repeatCount, false, newlineCheckBox.isChecked(), false, "");

            return output;
        }

        //after completion
        public void handleResult(String resultText) {
            // This calls BackgroundTask's onPostExecute, not this class's override, so it does not
            // recurse back into handleResult.
            super.onPostExecute(resultText);
            // Any exception that escapes the copy or share steps lands in the outer catch below,
            // which still dismisses the dialog.
            try{

                //copy requested
                if(copyRequested){
                    //hide keyboard
                    try{
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    catch (Exception ignored){}

                    try {
                        // With an ad loaded, the dismissal, clipboard copy and toast move into
                        // onAdDismissedFullScreenContent() of this callback instead of running now.
                        // onAdShowedFullScreenContent() clears the ad so the next task takes the
                        // direct path below.
                        if(interstitialAd != null){
                            //interstitial ad action
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    //remove loader dialog
                                    try{
                                        // With an ad shown, the loader stays up behind it until
                                        // this callback runs.
                                        progressDialog.dismiss();
                                    }
                                    catch (Exception ignored){}

                                    //copy the text to clipboard
                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    // resultText is the method parameter captured by this
                                    // callback, so the text built by this task is what gets
                                    // copied.
                                    ClipData clip = ClipData.newPlainText("text", resultText);
                                    clipboard.setPrimaryClip(clip);

                                    //message
                                    Toast.makeText(BlankTextActivity.this, "Text Copied",Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    //null ad
                                    interstitialAd = null;
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) { onAdDismissedFullScreenContent(); }
                            });

                            //show ad
                            interstitialAd.show(BlankTextActivity.this);
                        }
                        else{
                            //remove loader dialog
                            try{
                                // No ad is loaded, so the loader is removed and the text copied at
                                // once.
                                progressDialog.dismiss();
                            }
                            catch (Exception ignored){}

                            //copy the text to clipboard
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("text", resultText);
                            clipboard.setPrimaryClip(clip);

                            //message
                            Toast.makeText(BlankTextActivity.this, "Text Copied",Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception ignored){}
                }

                //share requested
                if(shareRequested){
                    //hide keyboard
                    try{
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        // Same keyboard hiding as in the copy branch; any failure is ignored.
                        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    catch (Exception ignored){}

                    // Same split as for copy: with an ad, the share chooser is opened from
                    // onAdDismissedFullScreenContent() rather than immediately.
                    if(interstitialAd != null){
                        //interstitial ad action
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                try{
                                    // The loader is removed before the chooser opens, so the
                                    // chooser is not covered by the dialog.
                                    progressDialog.dismiss();
                                }
                                catch (Exception ignored){}

                                try {
                                    Intent share = new Intent(Intent.ACTION_SEND);
                                    share.setType("text/plain");
                                    share.putExtra(Intent.EXTRA_SUBJECT, "Share Text");
                                    share.putExtra(Intent.EXTRA_TEXT, resultText);
                                    // The chooser lets the user pick a target app for the
                                    // plain-text ACTION_SEND intent; EXTRA_TEXT carries the built
                                    // string.
                                    startActivity(Intent.createChooser(share, "Share Text"));
                                } catch (Exception e) {
                                    //remove loader dialog
                                    try{
                                        progressDialog.dismiss();
                                    }
                                    catch (Exception ignored){}
                                    // If the chooser cannot be started, the user is told to use
                                    // copy instead.
                                    Toast.makeText(BlankTextActivity.this, "Something went wrong\nPlease try to copy text",Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                //null ad
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) { onAdDismissedFullScreenContent(); }
                        });

                        //show ad
                        interstitialAd.show(BlankTextActivity.this);
                    }
                    else{
                        try{
                            // No ad is loaded, so the share chooser opens right away.
                            progressDialog.dismiss();
                        }
                        catch (Exception ignored){}

                        try {
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("text/plain");
                            share.putExtra(Intent.EXTRA_SUBJECT, "Share Text");
                            share.putExtra(Intent.EXTRA_TEXT, resultText);
                            startActivity(Intent.createChooser(share, "Share Text"));
                        } catch (Exception e) {
                            //remove loader dialog
                            try{
                                progressDialog.dismiss();
                            }
                            catch (Exception ignored){}
                            Toast.makeText(BlankTextActivity.this, "Something went wrong\nPlease try to copy text",Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
            catch (Exception ex){
                try{
                    // Without this, an unexpected exception would leave the non-cancelable loader
                    // on screen with no way to close it.
                    progressDialog.dismiss();
                }
                catch (Exception ignored){}
            }
        }

        //constructor
        public RepeatTask(String TASK_NAME){
            // Both callers pass the same task name, and it goes unchanged to the BackgroundTask
            // constructor.
            super (TASK_NAME);
        }
    }
    //
}
