/*
 * Runs the home screen: on creation it prepares the database, wires five menu buttons, preloads
 * one interstitial ad and shows a banner. A navigation click stores its intent in a field, then
 * either shows the loaded interstitial or navigates at once. When the ad closes, its listener
 * navigates with that same field, so the intent must be set before show() is called. Quick play
 * picks a random category from DbAccess and starts a word search with that category's name and
 * colour. Share and rate call their helpers.
 */
package com.lanneno.tafuta_maneno;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lanneno.tafuta_maneno.data.Category;
import com.lanneno.tafuta_maneno.databases.DbAccess;
import com.lanneno.tafuta_maneno.databases.DbHelper;
import com.lanneno.tafuta_maneno.functions.Utils;

import java.util.ArrayList;
import java.util.Random;

public class LandingActivity extends MasterActivity implements View.OnClickListener {
    LinearLayout layCategory, layQuickPlay, laySetting, layShareApp, layRateUs;

    private InterstitialAd mInterstitialAd;
    private Class<?> destinationClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);

        // Database setup and opening happen before any click can query categories; a failure is
        // printed and the screen still opens.
        try {
            DbHelper.manageDatabase(this);
            DbAccess.initDB(this);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        findID();
        layCategory.setOnClickListener(this);
        layShareApp.setOnClickListener(this);
        laySetting.setOnClickListener(this);
        layQuickPlay.setOnClickListener(this);
        layRateUs.setOnClickListener(this);

        // The ad is requested once here; isLoaded() later decides whether a click shows it or
        // navigates directly.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(
                R.string.fullSCreen));
        AdRequest.Builder builder = new AdRequest.Builder();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Uses the intent field as it stands at close time, which is what the click that
                // showed the ad stored.
                navigateToDetails(intent);
            }
        });

        AdRequest adRequest = builder.build();
        mInterstitialAd.loadAd(adRequest);

        AdView mAdView = (AdView) findViewById(R.id.adview);
        super.displayBanner(mAdView);
    }

    /**
     * Shared between onClick and the ad listener; holds the destination of the last navigating
     * click.
     */
    private Intent intent;

    private void findID() {
        layCategory = (LinearLayout) findViewById(R.id.layCategory);
        layQuickPlay = (LinearLayout) findViewById(R.id.layQuickPlay);
        laySetting = (LinearLayout) findViewById(R.id.laySetting);
        layShareApp = (LinearLayout) findViewById(R.id.layShareApp);
        layRateUs = (LinearLayout) findViewById(R.id.layRateUs);
    }
    @Override
    public void onClick(View view) {
        boolean isSound = Utils.getSoundValue(this, "key_sound");
        Utils.playButtonSound(this, isSound);

        // Default destination, overwritten by each navigating case below.
        intent = new Intent(this, SelectCategoryActivity.class);

        switch (view.getId()) {
            case R.id.layCategory:
                intent = new Intent(this, SelectCategoryActivity.class);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    navigateToDetails(intent);
                }
                break;
            case R.id.laySetting:
                intent = new Intent(this, SettingsActivity.class);

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    navigateToDetails(intent);
                }
                break;
            case R.id.layShareApp:
                shareApp();
                break;
            case R.id.layRateUs:
                rateUs();
                break;
            case R.id.layQuickPlay:
                ArrayList<Category> listCategory = DbAccess.getCategory();
                // With an empty category list the click does nothing beyond the sound.
                if (listCategory.size() > 0) {
                    destinationClass = WordSearchActivity.class;
                    // nextInt(n) returns 0 to n-1, so with 4 categories each index 0–3 is equally
                    // likely.
                    int rand = new Random().nextInt(listCategory.size());
                    Category cat = listCategory.get(rand);
                    intent = new Intent(this, WordSearchActivity.class);
                    intent.putExtra("key_category", cat.getCategory());
                    intent.putExtra("key_color", cat.getColor());
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        navigateToDetails(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts the given intent and replaces the default transition with the left_in/left_out
     * animations.
     */
    private void navigateToDetails(Intent intent1) {
        startActivity(intent1);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
}
