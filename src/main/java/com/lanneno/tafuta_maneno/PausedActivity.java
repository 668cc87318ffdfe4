/*
 * Pause screen for a running word search, opened with the category and colour extras. Resume, the
 * close icon and the back key all store the current time under "key_time_start" and finish,
 * returning to the screen beneath. Restart starts WordSearchActivity again for the same category
 * with CLEAR_TOP, and the category button clears back to SelectCategoryActivity. Settings opens
 * above this screen, so closing it returns here. Each click first plays the button sound according
 * to the stored setting.
 */
package com.lanneno.tafuta_maneno;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanneno.tafuta_maneno.functions.Utils;

public class PausedActivity extends Activity implements View.OnClickListener {
    private Button restartButton, categoryButton, resumeButton, settingsButton;
    private ImageView closeView;
    private TextView nameView;
    private String category, color;
    private boolean isSound = true;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paused);
        this.context = this;
        // Kept so that restart can relaunch with the same category and colour.
        category = getIntent().getStringExtra("key_category");
        color = getIntent().getStringExtra("key_color");

        nameView = (TextView) findViewById(R.id.tvGameName);
        nameView.setText(category);

        closeView = (ImageView) findViewById(R.id.tvClosePage);
        closeView.setOnClickListener(this);

        resumeButton = (Button) findViewById(R.id.resumeButton);
        resumeButton.setOnClickListener(this);
        restartButton = (Button) findViewById(R.id.restartButton);
        restartButton.setOnClickListener(this);
        settingsButton = (Button) findViewById(R.id.settingsButton);
        settingsButton.setOnClickListener(this);
        categoryButton = (Button) findViewById(R.id.categoryButton);
        categoryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        isSound = Utils.getSoundValue(this, "key_sound");
        Utils.playButtonSound(context, isSound);
        Intent i = null;
        switch (view.getId()) {
            case R.id.resumeButton:
            case R.id.tvClosePage:
                // Same step as the back key in onKeyDown, so every way of resuming records the
                // moment before finish().
                Utils.putLong(this, "key_time_start", System.currentTimeMillis());
                this.finish();
                break;

            case R.id.restartButton:
                i = new Intent(PausedActivity.this, WordSearchActivity.class);
                i.putExtra("key_category", category);
                i.putExtra("key_color", color);
                // CLEAR_TOP removes the activities above an existing WordSearchActivity in the
                // task, this pause screen included.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                break;

            case R.id.categoryButton:
                i = new Intent(this, SelectCategoryActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                break;

            case R.id.settingsButton:
                // No flags, so settings stacks above this screen and closing it comes back here.
                startActivity(new Intent(this, SettingsActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed by returning true and handled like resume; other keys fall through
            // to the default handling.
            case KeyEvent.KEYCODE_BACK:
                Utils.putLong(this, "key_time_start", System.currentTimeMillis());
                this.finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
