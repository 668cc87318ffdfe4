/*
 * Shows the end-of-game summary for one category. It reads the category, colour and elapsed
 * seconds from the launching intent and displays the category and points. Unless the time is -1,
 * it also saves the points through DbAccess.updateScore and shows the time as m:ss. Each button
 * plays the click sound, using the sound setting read fresh from preferences. It then starts the
 * category list, the landing screen, or a new WordSearchActivity for the same category and colour.
 */
package com.lanneno.tafuta_maneno;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneno.tafuta_maneno.databases.DbAccess;
import com.lanneno.tafuta_maneno.functions.Utils;

public class CongratulationActivity extends Activity implements View.OnClickListener{

    Context context;
    LinearLayout layPlayAgain,layPlayNew,layGameCategory,layHome;
    TextView tvClose,tvGameTime,tvGamePoints,tvGameSub;
    boolean isSound = true;
    String category,color;
    /**
     * Elapsed game seconds from the "key_time" extra; 0 when the extra is absent, and -1 skips
     * both the score save and the time text.
     */
    int timeSec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_congratulation);
        // Must run before the views are used below, since it fills category, timeSec and every
        // view field.
        findId();
        tvClose.setOnClickListener(this);
        tvGameSub.setText(category);
        layPlayAgain.setOnClickListener(this);
        layPlayNew.setOnClickListener(this);
        layGameCategory.setOnClickListener(this);
        layHome.setOnClickListener(this);
        // Points are shown even when timeSec is -1; only the save and the time text depend on it.
        tvGamePoints.setText(Utils.getPoints(timeSec)+" Points");
        if(timeSec != -1){
            DbAccess.updateScore(category, Utils.getPoints(timeSec));
            // Example: 125 seconds gives 125/60 = 2 and 125%60 = 5, shown as "2:05"; abs keeps a
            // negative count from printing a minus sign.
            int minutes = Math.abs(timeSec/60);
            int second = Math.abs(timeSec%60);
            tvGameTime.setText(minutes+":"+String.format("%02d", second));
        }
    }

    private void findId() {
        this.context = this;
        category = getIntent().getStringExtra("key_category");
        color = getIntent().getStringExtra("key_color");
        timeSec = getIntent().getIntExtra("key_time", 0);
        isSound = Utils.getSoundValue(this, "key_sound");
        // The level sound is requested once per creation, as the screen opens.
        Utils.playLevelSound(this, isSound);
        tvClose = (TextView)findViewById(R.id.tvClose);
        tvGameTime = (TextView)findViewById(R.id.tvGameTime);
        tvGamePoints=(TextView)findViewById(R.id.tvGamePoints);
        tvGameSub = (TextView)findViewById(R.id.tvGameSub);
        layPlayAgain = (LinearLayout)findViewById(R.id.layPlayAgain);
        layPlayNew = (LinearLayout)findViewById(R.id.layPlayNew);
        layGameCategory = (LinearLayout)findViewById(R.id.layGameCategory);
        layHome = (LinearLayout)findViewById(R.id.layHome);
    }

    // handling single click
    @Override
    public void onClick(View view) {
        // Read on every click rather than cached, so a change made in the settings screen takes
        // effect here.
        isSound = Utils.getSoundValue(this, "key_sound");
        Utils.playButtonSound(context, isSound);
        Intent i = null;
        switch (view.getId()) {
            case R.id.layGameCategory:
                i = new Intent(CongratulationActivity.this, SelectCategoryActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                break;

            case R.id.layHome:
                i = new Intent(CongratulationActivity.this, LandingActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                break;

            // All three controls replay the same category. CLEAR_TOP removes the activities above
            // an existing WordSearchActivity in the task, and the extras carry the category and
            // colour to it.
            case R.id.layPlayAgain:
            case R.id.layPlayNew:
            case R.id.tvClose:
                i = new Intent(CongratulationActivity.this, WordSearchActivity.class);
                i.putExtra("key_category", category);
                i.putExtra("key_color", color);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                break;

            default:
                break;
        }
    }
}
