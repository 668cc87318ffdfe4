/*
 * Stand-in for Google Mobile Ads, which is not rebuilt here: only the members the app calls.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
