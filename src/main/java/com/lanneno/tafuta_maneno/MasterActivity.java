/*
 * Gives the screens that extend it three shared actions: loading a banner ad that becomes visible
 * once an ad has loaded, sharing a store link to the app through a chooser, and opening that link
 * for rating when the device is online, with an alert otherwise. Sharing and rating build the link
 * the same way, from the package name in getStoreLink.
 */
package com.lanneno.tafuta_maneno;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanneno.tafuta_maneno.functions.Utils;

/**
 * Base of the screens with a banner ad; the home and category screens also share and rate the app.
 */
public class MasterActivity extends FragmentActivity {

    public void displayBanner(final AdView adview) {
        AdRequest.Builder builder = new AdRequest.Builder();
        final AdRequest request = builder.build();
        adview.loadAd(request);
        // Visibility changes only in onAdLoaded, so the view keeps the visibility its layout gave
        // it until an ad has arrived.
        adview.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adview.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });

    }

    private String getStoreLink() {
        return "https://play.google.com/store/apps/details?id=" + getPackageName();
    }

    public void shareApp() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + ": " + getStoreLink());
        startActivity(Intent.createChooser(share, getString(R.string.share_app)));
    }

    /**
     * Offline, no page is opened; an alert titled with rate_us shows the no_internet text instead.
     */
    public void rateUs() {
        if (Utils.isDeviceOnline(this)) {
            Utils.loadSiteURL(this, getStoreLink());
        } else {
            Utils.showAlertMessage(this, getString(R.string.rate_us),
                    android.R.drawable.ic_dialog_alert, getString(R.string.no_internet));
        }
    }
}
