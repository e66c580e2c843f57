/*
 * Builds random strings of a user-chosen length from one of seven fixed character pools and lets
 * the user copy or share the result. onCreate wires the views and picks the pool on each Generate
 * click: one of three radio buttons, or, when none is checked, a spinner position from 1 to 4.
 * That choice becomes a type key passed to a new RandomTextTask. The task parses the count, fills
 * the string while posting progress to a non-cancelable dialog, then writes the result to
 * outputText and generatedText, which the copy and share actions read. An interstitial ad is
 * loaded only for users with no active subscription and no matching lifetime purchase, and it is
 * shown after a generation while one is held.
 */
package sj.textrepeaterfun;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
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

import app.task.BackgroundTask;

import java.util.Random;
import java.util.Set;

public class RandomTextActivity extends AppCompatActivity {

    Toolbar toolbar;

    RadioButton charactersRadio;
    RadioButton numbersRadio;
    RadioButton specialCharactersRadio;
    Spinner typeSpinner;
    EditText countInput;
    Button generateButton;
    TextView outputText;
    TextView limitWarning;
    TextView limitHint;
    Button copyButton;
    Button shareButton;

    /**
     * Last result stored by showResult and sent by copyToClipboard and shareText. The copy and
     * share buttons decide whether there is anything to send from outputText's displayed text, not
     * from this field.
     */
    String generatedText;
    /**
     * Length requested for the current run. onPreExecute resets it to 0 and parses countInput into
     * it, and generateText reads it afterwards, so a failed parse produces an empty string.
     */
    int characterCount;

    NestedScrollView nestedScrollView;
    ScrollView scrollView;

    /**
     * Either a loaded ad or null. The load callbacks set it, and it is cleared once the ad has
     * been shown, so null means there is nothing to show.
     */
    private InterstitialAd interstitialAd;

    /**
     * Hides the keyboard, then puts generatedText on the clipboard as plain text labelled "text"
     * and toasts a confirmation. Each step has its own try, so a keyboard failure does not block
     * the copy, and a clipboard failure ends silently without the toast.
     */
    private void copyToClipboard(){
        try{
            InputMethodManager inputManager1 = (InputMethodManager)

                    getSystemService(Context.INPUT_METHOD_SERVICE);

            // getCurrentFocus() returns null when no view holds focus. The catch turns that into a
            // no-op, so hiding the keyboard is best effort wherever this pattern appears.
            inputManager1.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        }
        catch (Exception e){}

        try{
            ClipboardManager clipboardManager1 = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", generatedText);
            clipboardManager1.setPrimaryClip(clip);

            Toast.makeText(RandomTextActivity.this, "Text Copied",
                    Toast.LENGTH_SHORT).show();
        }
        catch (Exception e){}
    }

    /**
     * Requests one interstitial for the unit id kept in resources. The callback arrives later, so
     * interstitialAd stays null until a load succeeds, and a failed load also leaves it null.
     */
    private void loadInterstitialAd(){
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                });
    }

    /**
     * Sends generatedText through the system chooser as a plain-text ACTION_SEND with a subject.
     * If starting the chooser throws, a long toast tells the user to use the copy button instead.
     */
    private void shareText(){
        try{
            InputMethodManager inputManager1 = (InputMethodManager)

                    getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager1.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        }
        catch (Exception e){}

        try{
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Text");
            shareIntent.putExtra(Intent.EXTRA_TEXT, generatedText);
            startActivity(Intent.createChooser(shareIntent, "Share Text"));
        }
        catch (Exception e){
            Toast.makeText(RandomTextActivity.this,
                    "Something went wrong\nPlease try to copy text",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_random_text);

        // The initialization result is ignored. Loading an ad starts only from the purchases
        // callback below.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // The ad decision waits on this asynchronous customer lookup. On error nothing is loaded,
        // so interstitialAd stays null and showResult shows no ad.
        Purchases.getSharedInstance().getCustomerInfo(new ReceiveCustomerInfoCallback() {
            @Override
            public void onReceived(CustomerInfo customerInfo) {
                boolean addFree = false;
                Set<String> purchases = customerInfo.getAllPurchasedProductIds();
                if (!purchases.isEmpty()) {
                    for (String sku: purchases) {
                        // The match uses contains, so any purchased product id with this token
                        // inside it counts as the lifetime purchase, including a longer id with a
                        // prefix or suffix.
                        if (sku.contains("text_rep_life_time_ad_free_pro")) {
                            addFree = true;
                            break;
                        }
                    }
                }

                // An ad is loaded only when both checks come up empty: there is no active
                // subscription of any kind and no lifetime purchase was found in the loop above.
                if (customerInfo.getActiveSubscriptions().isEmpty()
                        && !addFree) {
                    loadInterstitialAd();
                }
            }

            @Override
            public void onError(PurchasesError purchasesError) {

            }
        });

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The catch keeps a failure in the action bar setup from stopping the rest of onCreate,
        // which still has to bind every view and listener.
        try{
            getSupportActionBar().setTitle("Random Text Generator");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        catch (Exception e){}

        charactersRadio = (RadioButton) findViewById(R.id.radio_buttonC);
        numbersRadio = (RadioButton) findViewById(R.id.radio_buttonN);
        specialCharactersRadio = (RadioButton) findViewById(R.id.radio_buttonSC);

        typeSpinner = (Spinner) findViewById(R.id.comboSpinner);

        countInput = (EditText) findViewById(R.id.inputCounts);

        generateButton = (Button) findViewById(R.id.generateText);
        outputText = (TextView) findViewById(R.id.outputText);

        limitWarning = (TextView) findViewById(R.id.limit_warning);
        limitHint = (TextView) findViewById(R.id.limit_hint);

        copyButton = (Button) findViewById(R.id.copyButton);
        shareButton = (Button) findViewById(R.id.shareButton);

        // Spinner entries come from R.array.modes. Position 0 means no combination, and positions
        // 1 to 4 map to the combined pools in the Generate click handler, so reordering that array
        // changes which pool each entry produces.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, getResources().getStringArray(R.array.modes));
        typeSpinner.setAdapter(adapter);

        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScroll);

        scrollView = (ScrollView) findViewById(R.id.scrollView1);

        // Touching the outer scroll area dismisses the keyboard opened by countInput. Scrolling
        // itself is left to the view.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try{
                    InputMethodManager inputManager1 = (InputMethodManager)

                            getSystemService(Context.INPUT_METHOD_SERVICE);

                    inputManager1.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                }
                catch (Exception e){}

                //return false so the touch is not consumed here
                return false;
            }
        });

        // The inner scroller's listener hides the keyboard, manages parent interception, then
        // feeds the event to the view itself and returns true, so this listener owns every event
        // it receives.
        nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                try{
                    InputMethodManager inputManager1 = (InputMethodManager)

                            getSystemService(Context.INPUT_METHOD_SERVICE);

                    inputManager1.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                }
                catch (Exception e){}


                // Keep the parent from taking the gesture while this view scrolls
                switch(event.getAction())
                {
                    // From the first touch the parent is told not to intercept, so drags scroll
                    // this inner view instead of the outer one.
                    case MotionEvent.ACTION_DOWN:
                        v.getParent()
                                .requestDisallowInterceptTouchEvent(true);
                        break;
                    // Lifting the finger hands interception back to the parent, so the outer view
                    // can scroll on the next gesture.
                    case MotionEvent.ACTION_UP:
                        v.getParent()
                                .requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Because the listener returns true, the view would not process the event on its
                // own. Calling onTouchEvent here keeps the inner view scrolling.
                v.onTouchEvent(event);

                return true;
            }
        });

        // A local task class that closes over the activity's views and fields. Each click creates
        // a new instance, which shows its own progress dialog, reads characterCount and writes
        // generatedText back.
        class RandomTextTask extends BackgroundTask {

            View dialogView;
            /**
             * Created in onPreExecute and dismissed in showResult, which relies on it having been
             * set first.
             */
            AlertDialog progressDialog;
            TextView progressText;


            /**
             * All seven progress updaters set the same text, showing a 1-based index. With a total
             * of 3 the dialog reads 1/3, then 2/3, then 3/3.
             */
            private void updateProgressLettersAndNumbers(int currentProgress, int total) {
                progressText.setText("Please Wait...\n" + (currentProgress+1) + "/" + total);
            }

            private void updateProgressLettersAndSpecialCharacters(int currentProgress, int total) {
                progressText.setText("Please Wait...\n" + (currentProgress+1) + "/" + total);
            }

            private void updateProgressNumbersAndSpecialCharacters(int currentProgress, int total) {
                progressText.setText("Please Wait...\n" + (currentProgress+1) + "/" + total);
            }

            private void updateProgressAllCharacters(int currentProgress, int total) {
                progressText.setText("Please Wait...\n" + (currentProgress+1) + "/" + total);
            }

            private void updateProgressCharacters(int currentProgress, int total) {
                progressText.setText("Please Wait...\n" + (currentProgress+1) + "/" + total);
            }

            private void updateProgressNumbers(int currentProgress, int total) {
                progressText.setText("Please Wait...\n" + (currentProgress+1) + "/" + total);
            }

            private void updateProgressSpecialCharacters(int currentProgress, int total) {
                progressText.setText("Please Wait...\n" + (currentProgress+1) + "/" + total);
            }


            /**
             * Single-class pools: 52 letters here, 30 symbols in specialCharacters and 10 digits
             * in numbers.
             */
            Character[] letters = new Character[]{'A','B','C','D','E','F','G','H',
                    'I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z',
                    'a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r',
                    's','t','u','v','w','x','y','z'};

            Character[] specialCharacters = new Character[]{'`','~','!','@','#',
                    '$','%','^','&','*','(', ')','_','-','+','=','{','[',']','}',':',';','"',
                    '\'','<',',','>','.','?','/'};

            Character[] numbers = new Character[]{'1','2','3','4','5','6','7','8','9','0'};

            /**
             * The combined pools list characters in mixed order. Each index is picked by
             * nextInt(length), so only which characters appear and how often matters, not their
             * order.
             */
            Character[] lettersAndNumbers = new Character[]{'A','B','C','D','E','F','7',
                    'G','H', 'I','J','9','K','L','M','N','O','1','P','Q','R','S','T','U',
                    '3','V','W','X','Y','Z','a','b','c','4','d','e','f','g','h','2','i'
                    ,'j','8','k','l','m','5','n','o','p','q','r','s','0','t','u','v','6',
                    'w','x','y','z'};

            Character[] lettersAndSpecialCharacters = new Character[]{'A','B','C','D','E',
                    '[',']','}',':',';','"','F','G','H','I','J','K','L','M',
                    'N','O','P','Q','`','~','!','@','#','R','S','T','U','V',
                    'W','X','Y','Z','a','b','c','d','e','f','_','-','+','=','{',
                    '\'','<','g','h','i','j','k','l','m','n','o','p','q','r','s','t',
                    'u','v','w','x','y','z','$','%','^','&','*','(', ')',',','>',
                    '.','?','/'};

            Character[] numbersAndSpecialCharacters = new Character[]{'1','2',
                    '3','_','-','+','=','{','[',']','4','5','6','7','}',':',';',
                    '"','\'','8','9','0','`','~','!','@','#','$','%','^','&','*',
                    '(', ')','<',',','>','.','?','/'};

            Character[] allCharacters = new Character[]{'A','B','C','D','E',
                    '1','2','3','4','5','F','G','H','I','J','K','L','M','N','_',
                    '-','+','=','{','[',']','O','P','Q','R','S','T','U','V','W','X',
                    'Y','Z','a','b','c','d','e','`','~','!','@','#','$','%','f','g',
                    '6','7','8','9','0','h','i','j','k','}',':',';','"','\'','<',
                    'l','m','n','o','p','q','r','s','t','u','v','w','x','y','z','^',
                    '&','*','(', ')',',','>','.','?','/'};


            /**
             * Publishes the result: it stores the string in generatedText, shows it in outputText
             * (which fires the length watcher) and dismisses the dialog. If setting the text
             * throws, the inner try still dismisses the dialog.
             */
            public void showResult(String s) {
                super.onPostExecute(s);

                try{
                    generatedText = s;

                    outputText.setText(generatedText);


                    progressDialog.dismiss();
                }catch (Exception e){
                    try{
                        progressDialog.dismiss();
                    }catch (Exception ne){}
                }

                // Runs after the dialog has been dismissed. Nothing in this class reloads an ad,
                // so once onAdShowedFullScreenContent clears the field, later generations show
                // none.
                if (interstitialAd != null) {
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                        @Override
                        public void onAdDismissedFullScreenContent() {
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Drop the reference so the same ad is not shown again.

                            interstitialAd = null;

                        }
                    });

                    interstitialAd.show(RandomTextActivity.this);
                }

            }

            /**
             * Appends charCount characters, each chosen with a new Random and
             * nextInt(pool.length), and posts a progress update after each one. An unknown type,
             * or a charCount of 0 or less, skips every loop and returns "". Example: "numbers"
             * with 3 returns three digits after progress 1/3, 2/3 and 3/3.
             */
            public String generateRandomText(String type, int charCount){
                String resultText = "";

                if(type.equals("characters")){
                    for (int i=0; i<charCount; i++) {
                        resultText += letters[new Random().nextInt(letters.length)];

                        // The loop variable is not effectively final, so it is copied before the
                        // lambda captures it.
                        final int currentProgress = i;

                        // progressText is a view, so updates go through runOnUiThread, which
                        // matters whenever this loop runs off the main thread.
                        runOnUiThread(() -> updateProgressCharacters(currentProgress, charCount));
                    }
                }
                else if(type.equals("numbers")){
                    for (int i=0; i<charCount; i++) {
                        resultText += numbers[new Random().nextInt(numbers.length)];

                        final int currentProgress = i;

                        runOnUiThread(() -> updateProgressNumbers(currentProgress, charCount));
                    }
                }
                else if(type.equals("special_characters")){
                    for (int i=0; i<charCount; i++) {
                        resultText += specialCharacters[new Random().nextInt
                                (specialCharacters.length)];

                        final int currentProgress = i;

                        runOnUiThread(() -> updateProgressSpecialCharacters(currentProgress, charCount));
                    }
                }
                else if(type.equals("characters_numbers")){
                    for (int i=0; i<charCount; i++) {
                        resultText += lettersAndNumbers[new Random().nextInt
                                (lettersAndNumbers.length)];

                        final int currentProgress = i;

                        runOnUiThread(() -> updateProgressLettersAndNumbers(currentProgress, charCount));
                    }
                }
                else if(type.equals("characters_special_char")){
                    for (int i=0; i<charCount; i++) {
                        resultText += lettersAndSpecialCharacters[new Random().nextInt
                                (lettersAndSpecialCharacters.length)];

                        final int currentProgress = i;

                        runOnUiThread(() -> updateProgressLettersAndSpecialCharacters(currentProgress, charCount));
                    }
                }
                else if(type.equals("numbers_special_char")){
                    for (int i=0; i<charCount; i++) {
                        resultText += numbersAndSpecialCharacters[new Random().nextInt
                                (numbersAndSpecialCharacters.length)];

                        final int currentProgress = i;

                        runOnUiThread(() -> updateProgressNumbersAndSpecialCharacters(currentProgress, charCount));
                    }
                }
                else if(type.equals("characters_numbers_special_char")){
                    for (int i=0; i<charCount; i++) {
                        resultText += allCharacters[new Random().nextInt
                                (allCharacters.length)];

                        final int currentProgress = i;

                        runOnUiThread(() -> updateProgressAllCharacters(currentProgress, charCount));
                    }
                }

                return resultText;
            }

            /**
             * Clears the old output, shows the blocking progress dialog, then parses the count
             * into characterCount. This must happen before generateText reads the field. If the
             * parse fails, the field stays 0 and the task still runs, producing an empty result
             * whose showResult closes the dialog.
             */
            @Override
            public void onPreExecute() {
                super.onPreExecute();

                outputText.setText("");

                AlertDialog.Builder builder = new AlertDialog.Builder(RandomTextActivity.this);

                // The builder's flag is overridden by setCancelable(false) on the dialog below, so
                // back presses and outside taps cannot close it before showResult does.
                builder.setCancelable(true);

                dialogView = getLayoutInflater().inflate(R.layout.custom_progress_dialog, null);

                progressText = dialogView.findViewById(R.id.progress_text);

                builder.setView(dialogView);

                progressDialog = builder.create();

                try{
                    // A transparent window background lets the custom layout supply the dialog's
                    // visible shape. If this fails, only the default background remains.
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }catch (Exception e){}

                progressDialog.setCancelable(false);

                progressDialog.show();

                characterCount=0;

                String counts = countInput.getText().toString();

                // Blank text skips parsing and leaves characterCount at 0.
                if(counts.trim().length() != 0) {

                    try {
                        // The trimmed text is parsed, as the click handler checked it. "12.5" gets
                        // the decimal-point toast; "abc" or a value past int range such as
                        // 99999999999 gets the generic one. A negative value parses and produces
                        // an empty string.
                        characterCount = Integer.parseInt(countInput.getText().toString().trim());
                    } catch (Exception e) {
                        characterCount = 0;

                        // Something went wrong

                        /*Just a custom handling to tell user to use Integer*/
                        if (countInput.getText().toString().contains(".")){
                            Toast.makeText(RandomTextActivity.this,
                                    "Please enter a number without decimal point",
                                    Toast.LENGTH_LONG).show();
                        }
                        else{
                            Toast.makeText(RandomTextActivity.this,
                                    "Something went wrong, please try again.",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }

            }

            /**
             * Takes the type key handed to execute from the first argument and returns the
             * generated string, which onPostExecute casts back.
             */
            @Override
            public Object doInBackground(Object[] strings) {
                String result = generateText((String) strings[0]);

                return result;
            }

            /**
             * Casts the background result back to a String and hands it to showResult, which
             * updates the views and dismisses the dialog.
             */
            @Override
            public void onPostExecute(Object o) {
                String result = (String) o;

                showResult(result);
            }

            /**
             * Each of the seven known keys is forwarded unchanged to generateRandomText together
             * with characterCount. Any other key returns "" without a single progress update.
             */
            public String generateText(String ...taskTypes){
                String taskType = taskTypes[0];

                if (taskType.equals("characters")) {
                    return generateRandomText("characters", characterCount);

                }
                else if (taskType.equals("numbers")) {
                    return generateRandomText("numbers", characterCount);
                }
                else if (taskType.equals("special_characters")) {
                    return generateRandomText("special_characters", characterCount);
                }
                else if (taskType.equals("characters_numbers")) {
                    return generateRandomText("characters_numbers", characterCount);
                }
                else if (taskType.equals("characters_special_char")) {
                    return generateRandomText("characters_special_char", characterCount);
                }
                else if (taskType.equals("numbers_special_char")) {
                    return generateRandomText("numbers_special_char", characterCount);
                }
                else if (taskType.equals("characters_numbers_special_char")) {
                    return generateRandomText("characters_numbers_special_char", characterCount);
                }
                else{
                    return "";
                }
            }

            /**
             * taskName is handed to BackgroundTask, and every click uses the same name.
             */
            public RandomTextTask(String taskName){
                super(taskName);
            }

        }

        // The three radios are kept mutually exclusive by hand. Checking one unchecks the other
        // two and resets the spinner to 0. Unchecking fires these listeners with false, which does
        // nothing, so the calls do not chain.
        charactersRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    numbersRadio.setChecked(false);
                    specialCharactersRadio.setChecked(false);
                    typeSpinner.setSelection(0);
                }
            }
        });

        numbersRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    charactersRadio.setChecked(false);
                    specialCharactersRadio.setChecked(false);
                    typeSpinner.setSelection(0);
                }
            }
        });

        specialCharactersRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    charactersRadio.setChecked(false);
                    numbersRadio.setChecked(false);
                    typeSpinner.setSelection(0);
                }
            }
        });

        // Choosing any entry above 0 unchecks all radios, so the click handler's radio tests fail
        // and the spinner position picks the pool. Position 0 changes nothing, so the radio
        // listeners' setSelection(0) does not uncheck the radio just chosen.
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i > 0){
                    charactersRadio.setChecked(false);
                    numbersRadio.setChecked(false);
                    specialCharactersRadio.setChecked(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        outputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // i2 is the number of new characters. A result of 1500 or more, such as 2000,
                // shows both limit notices. Clearing the text in onPreExecute passes 0 and hides
                // nothing; only the next Generate click hides them.
                if(i2 >= 1500){
                    limitWarning.setVisibility(View.VISIBLE);
                    limitHint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Blank input gets a toast and starts no task. Otherwise the keyboard is hidden, the limit
        // notices are reset and a type key is chosen: the checked radio first, then spinner
        // positions 1 to 4. With no radio and position 0, no task starts.
        generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(countInput.getText().toString().isEmpty()){
                    Toast.makeText(RandomTextActivity.this, "Please Enter Counts", Toast.LENGTH_SHORT).show();
                }
                else if(countInput.getText().toString().trim().length() == 0){
                    Toast.makeText(RandomTextActivity.this, "Please Enter Count", Toast.LENGTH_SHORT).show();
                }
                else {
                    try{
                        InputMethodManager inputManager1 = (InputMethodManager)

                                getSystemService(Context.INPUT_METHOD_SERVICE);

                        inputManager1.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                    }
                    catch (Exception e){}

                    limitWarning.setVisibility(View.GONE);
                    limitHint.setVisibility(View.GONE);

                    // Radios are tested before the spinner. A new task is created per click
                    // because each instance holds its own dialog and views.
                    if (charactersRadio.isChecked()){
                        RandomTextTask backgroundTask = new RandomTextTask("random_text_generator_task");

                        backgroundTask.execute("characters");

                    }
                    else if (numbersRadio.isChecked()){
                        RandomTextTask backgroundTask = new RandomTextTask("random_text_generator_task");

                        backgroundTask.execute("numbers");
                    }
                    else if (specialCharactersRadio.isChecked()){
                        RandomTextTask backgroundTask = new RandomTextTask("random_text_generator_task");

                        backgroundTask.execute("special_characters");
                    }
                    else if (typeSpinner.getSelectedItemPosition() == 1){
                        RandomTextTask backgroundTask = new RandomTextTask("random_text_generator_task");

                        backgroundTask.execute("characters_numbers");
                    }
                    else if (typeSpinner.getSelectedItemPosition() == 2){
                        RandomTextTask backgroundTask = new RandomTextTask("random_text_generator_task");

                        backgroundTask.execute("characters_special_char");
                    }
                    else if (typeSpinner.getSelectedItemPosition() == 3){
                        RandomTextTask backgroundTask = new RandomTextTask("random_text_generator_task");

                        backgroundTask.execute("numbers_special_char");
                    }
                    else if (typeSpinner.getSelectedItemPosition() == 4){
                        RandomTextTask backgroundTask = new RandomTextTask("random_text_generator_task");

                        backgroundTask.execute("characters_numbers_special_char");
                    }
                    else {
                        Toast.makeText(RandomTextActivity.this,
                                "Please Select Text Type or Select Combination",
                                Toast.LENGTH_LONG).show();
                    }

                }
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptiness is judged on the displayed text, so after a run with a count of 0 or a
                // failed parse, copy is refused with this toast.
                if(outputText.getText().toString().equals("")){
                    Toast.makeText(RandomTextActivity.this, "Create Text First",
                            Toast.LENGTH_SHORT).show();
                }
                else{
                    copyToClipboard();
                }

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same emptiness test as copy, so sharing is refused under the same
                // conditions.
                if(outputText.getText().toString().equals("")){
                    Toast.makeText(RandomTextActivity.this, "Create Text First",
                            Toast.LENGTH_SHORT).show();
                }
                else{
                    shareText();
                }
            }
        });

    }

    /**
     * The toolbar's up arrow closes this screen. The item is still passed to the superclass, and
     * its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem){
        if (menuItem.getItemId() == android.R.id.home){
            finish();
        }

        return super.onOptionsItemSelected(menuItem);
    }

}
