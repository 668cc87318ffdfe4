/*
 * Settings screen with a sound switch, a score reset and a close control, backed by Utils
 * preferences and DbAccess. On creation the switch shows the stored "key_sound" value, and the
 * sound row toggles that value and the switch together. Reset calls DbAccess.resetTime and, on
 * success, records the time under "key_reset" and shows a toast. Close plays the click only when
 * sound is on, then finishes.
 */
package com.lanneno.tafuta_maneno;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import com.lanneno.tafuta_maneno.databases.DbAccess;
import com.lanneno.tafuta_maneno.functions.Utils;

public class SettingsActivity extends Activity  {

    private boolean isSound = true;
    private Switch soundView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        soundView = (Switch) findViewById(R.id.soundRadio);
        isSound = Utils.getSoundValue(this, "key_sound");
        if (isSound) {
            soundView.setChecked(true);
        } else {
            soundView.setChecked(false);
        }

        findViewById(R.id.tvClosePage).setOnClickListener(new CloseListener());
        // The listener sits on the whole row layout; SoundListener changes the preference and the
        // switch together.
        findViewById(R.id.soundLayout).setOnClickListener(new SoundListener());
        findViewById(R.id.resetLayout).setOnClickListener(new ResetListener());
    }

    class ResetListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            isSound = Utils.getSoundValue(SettingsActivity.this,
                    "key_sound");
            Utils.playButtonSound(SettingsActivity.this, isSound);
            // When resetTime returns false nothing is recorded and no message appears.
            boolean flag  = DbAccess.resetTime();
            if(flag){
                Utils.putLong(SettingsActivity.this, "key_reset", System.currentTimeMillis());
                Toast.makeText(SettingsActivity.this, "Score Reset successfully", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class SoundListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            isSound = Utils.getSoundValue(SettingsActivity.this,
                    "key_sound");
            // The click sound is requested with the setting as it was before this toggle.
            Utils.playButtonSound(SettingsActivity.this, isSound);
            if (isSound) {
                Utils.putSoundValue(SettingsActivity.this,
                        "key_sound", false);
                soundView.setChecked(false);
            } else {
                Utils.putSoundValue(SettingsActivity.this, "key_sound",
                        true);
                soundView.setChecked(true);
            }
        }
    }

    class CloseListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            isSound = Utils.getSoundValue(SettingsActivity.this,
                    "key_sound");
            if (isSound) {
                Utils.playButtonSound(SettingsActivity.this, isSound);
            }
            finish();
        }
    }



}
