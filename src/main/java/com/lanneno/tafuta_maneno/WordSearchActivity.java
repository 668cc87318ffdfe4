/*
 * Runs one word-search round for the category and color passed in the launching intent. It sizes
 * the grid from screen width, loads the category's words into shared Constants, shows a count-up
 * clock and a found/total counter, and offers a pause screen behind an optional interstitial ad.
 * Progress reaches the activity through default SharedPreferences keys, not direct calls:
 * key_found bumps the counter, key_time_start restarts the clock and key_game_completed saves the
 * elapsed seconds and moves to the congratulation screen. Static fields and setters let other
 * classes push the word total, found count and entered text into the visible activity.
 */
package com.lanneno.tafuta_maneno;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lanneno.tafuta_maneno.databases.DbAccess;
import com.lanneno.tafuta_maneno.functions.Constants;
import com.lanneno.tafuta_maneno.functions.Utils;

public class WordSearchActivity extends MasterActivity implements View.OnClickListener {
    /**
     * Static so setFound, setSize and accessFound work without an instance; found is reset to 0 in
     * initVariables for each new activity, while size keeps whatever setSize last stored.
     */
    private static int found, size;
    /**
     * Static handle set in findId that enteredText writes to; it points at the view of the most
     * recently created activity.
     */
    private static EditText enteredEdit;
    private float density;
    private Intent intent;
    private Intent in;
    private int mins, secs;
    private int dpWidth, pixelWidth;
    private String category;
    private String color;
    private TextView foundView;
    private TextView timerView;
    /**
     * Holds the raw signed tick value before abs() is applied, so it is negative elapsed seconds,
     * about -65 after 65 s; it is passed on as key_game_time.
     */
    private int gameTime = 0;
    private RelativeLayout titleLayout;
    private SharedPreferences sp;
    private ImageView pauseButton;
    private boolean isSound = true;
    private InterstitialAd mInterstitialAd;
    private SharedPreferences.OnSharedPreferenceChangeListener ospcl;
    private CountDownTimer timer;
    private DisplayMetrics metrics;
    /**
     * Starts at Long.MAX_VALUE so the countdown effectively never reaches onFinish; each tick
     * stores the remaining time here, so a timer rebuilt by showTimerCount continues the elapsed
     * count instead of starting again from 0:00.
     */
    private long total = Long.MAX_VALUE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The database has to be ready before initVariables, because DbAccess.getWordList reads
        // through the shared handle that initialization opens.
        Utils.initDatabaseIfNotInit(this);
        initVariables();

        setContentView(R.layout.activity_wordsearch);
        // Reset before showFoundValue posts the first counter text, so a new round starts from 0.
        Constants.FOUND_COUNT = 0;
        findId();
        showFoundValue();
        displayBanner((AdView) findViewById(R.id.adview));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.fullSCreen));
        AdRequest.Builder builder = new AdRequest.Builder();

        // Opening the pause screen waits until the ad is dismissed; in is assigned in onClick
        // right before show() is called.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startActivity(in);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });

        mInterstitialAd.loadAd(builder.build());
    }

    private void initVariables() {
        found = 0;
        metrics = getResources().getDisplayMetrics();
        density = metrics.density;
        pixelWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Width in dp decides the grid size: 1080 px at density 3.0 is 360 dp, below 370, so the
        // grid is 9; a width of 411 dp gives 10.
        dpWidth = (int) (pixelWidth / density);
        if (dpWidth >= 370) {
            Constants.dimension = 10;
        } else {
            Constants.dimension = 9;
        }
        color = getIntent().getStringExtra("key_color");
        category = getIntent().getStringExtra("key_category");
        // Color.parseColor throws if the key_color extra is missing or not a color string, so the
        // launching screen must supply one.
        Constants.selectedColor = Color.parseColor(color);

        // The list is stored globally for the grid code to read; it is already upper-cased and
        // holds only words of three or more letters.
        Constants.wordList = DbAccess.getWordList(category);

    }

    private void findId() {
        titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
        titleLayout.setBackgroundColor(Color.parseColor(color));
        timerView = (TextView) findViewById(R.id.timerView);
        // The clock starts here, right after timerView is bound, because onTick writes to that
        // view.
        showTimerCount();
        pauseButton = (ImageView) findViewById(R.id.pauseButton);
        pauseButton.setOnClickListener(this);
        enteredEdit = (EditText) findViewById(R.id.enteredEdit);
        foundView = (TextView) findViewById(R.id.foundView);
    }

    private void showFoundValue() {
        foundView.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the text is set on the UI thread once the view is ready; size is
                // whatever setSize has stored by the time this runs.
                foundView.setText(Constants.FOUND_COUNT + "/" + getSize());
            }
        });
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Kept in a field because SharedPreferences holds registered listeners only weakly; a
        // local instance could be collected and stop receiving key changes.
        ospcl = new sharedPrefChnageListener();
        sp.registerOnSharedPreferenceChangeListener(ospcl);
    }

    private void showTimerCount() {
        timer = new CountDownTimer(total, 1000) {
            public void onTick(long millisUntilFinished) {
                total = millisUntilFinished;
                // The int cast wraps the huge countdown value, so abs() yields elapsed time
                secs = (int) millisUntilFinished / 1000;
                gameTime = secs;

                // After about 65 s the wrapped int is -65001, giving secs -65, so mins is |-65/60|
                // = 1 and secs |-65%60| = 5, shown as 1:05.
                mins = Math.abs(secs / 60);
                secs = Math.abs(secs % 60);
                timerView.setText(mins + ":" + String.format("%02d", secs));
            }

            public void onFinish() {
            }

        }.start();
    }


    @Override
    public void onClick(View v) {
        // The sound setting is reread on every click, so a change made on another screen takes
        // effect without recreating this activity.
        isSound = Utils.getSoundValue(this, "key_sound");
        Utils.playButtonSound(this, isSound);
        switch (v.getId()) {
            case R.id.pauseButton: {
                // Cancelling keeps the remaining time in total, so a later key_time_start restart
                // carries on from the same elapsed value.
                timer.cancel();
                in = new Intent(this, PausedActivity.class);
                in.putExtra("key_category", category);
                in.putExtra("key_color", color);
                // Without a loaded ad the pause screen opens at once, with the same transition the
                // ad listener uses.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    startActivity(in);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
                break;
            }
        }//end of switch

    }//end of method

    static int accessFound() {
        // Post-increment: returns the count before adding one, so 3 is returned and found becomes
        // 4.
        return found++;
    }

    private void gameCompleted() {
        new gameAsycTask().execute();
    }

    /**
     * Works only after findId has run in some instance, since it writes to the static enteredEdit;
     * the text is tinted with the category color.
     */
    public static void enteredText(String wrd) {
        enteredEdit.setText(wrd);
        enteredEdit.setTextColor(Constants.selectedColor);

    }

    private void navigateToOtherActivity(Intent in) {
        startActivity(in);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    public static void setFound(int fnd) {
        found = fnd;
    }

    public static void setSize(int sz) {
        Log.i("DREG", " sz =" + sz);
        size = sz;
    }

    private int getSize() {
        return size;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // timer is null if onCreate stopped before findId started the clock; cancelling stops
        // further onTick calls on a destroyed view.
        if (timer != null) {
            timer.cancel();
        }
        // A finished or restarted game must not go on to answer the next game's grid.
        sp.unregisterOnSharedPreferenceChangeListener(ospcl);
        super.onDestroy();
    }

    /**
     * Saves the finishing time and hands over to the congratulation screen; the clock text is read
     * on the UI thread before the background step, so the parse sees a fixed string.
     */
    class gameAsycTask extends AsyncTask<String, String, String> {
        String timeStr;
        int time;

        @Override
        protected void onPreExecute() {
            // Cancelling first freezes timerView, so the captured text is the final elapsed time.
            timer.cancel();
            timeStr = timerView.getText().toString();
        }

        @Override
        protected String doInBackground(String... params) {
            String arr[] = timeStr.split(":");
            // A text of 1:05 splits into 1 and 05 and becomes 1 * 60 + 5 = 65 seconds, which is
            // stored for the category.
            time = Integer.parseInt(arr[0]) * 60 + Integer.parseInt(arr[1]);
            DbAccess.updateTime(category, time);
            return null;
        }

        protected void onPostExecute(String file_url) {
            // Finishing before the next screen starts means back navigation does not return to the
            // completed grid.
            WordSearchActivity.this.finish();
            intent = new Intent(WordSearchActivity.this, CongratulationActivity.class);
            intent.putExtra("key_category", category);
            intent.putExtra("key_color", color);
            intent.putExtra("key_time", time);
            intent.putExtra("key_game_time", gameTime);
            navigateToOtherActivity(intent);
        }
    }

    class sharedPrefChnageListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sp, String key) {

            // Each change to key_found plays the level sound, advances found, and redraws the
            // label from Constants.FOUND_COUNT and size.
            if ("key_found".equals(key)) {
                isSound = Utils.getSoundValue(WordSearchActivity.this, "key_sound");
                Utils.playLevelSound(WordSearchActivity.this, isSound);

                Log.i("DREG", "Found Before=" + found);
                accessFound();
                Log.i("DREG", "Found After=" + found);
                foundView.setText(Constants.FOUND_COUNT + "/" + getSize());

            }
            if ("key_game_completed".equals(key)) {
                Toast.makeText(WordSearchActivity.this, "Game Completed", Toast.LENGTH_SHORT).show();
                // The listener runs on the main thread, so the task's onPreExecute can touch timer
                // and timerView directly.
                gameCompleted();
            }
            if ("key_time_start".equals(key)) {
                // Builds a fresh CountDownTimer from the remaining time stored in total, so
                // elapsed time carries on rather than resetting.
                showTimerCount();
            }
        }
    }


}
