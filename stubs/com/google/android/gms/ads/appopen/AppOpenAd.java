// Stand-in for Google Mobile Ads (not served by the registry; an ad service is not rebuilt here):
// an app-open ad that "loads" at once and shows a full-screen placeholder labelled "Ad", closed by a
// tap or back.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    private AppOpenAd() {
    }

    /** The stand-in has no ad server: every request succeeds at once. */
    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback loadCallback) {
        loadCallback.onAdLoaded(new AppOpenAd());
    }

    public void show(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The banner's grey "Ad" placeholder, filling the screen.
        AdView placeholder = new AdView(activity);
        placeholder.setTextSize(32);
        placeholder.setOnClickListener(view -> dialog.dismiss());
        dialog.setContentView(placeholder);
        dialog.show();
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }
}
