/*
 * Decides whether to show an adaptive banner ad and, if so, loads it into a given container.
 * checkToSetAds is the entry point. It asks supportAppNotPurchased, which reads the "use_ads"
 * preference and clears it once a companion package is found installed. Depending on the answer,
 * it either empties and hides the container or makes it visible and posts loadBanner. loadBanner
 * sizes the banner from the container's laid-out width through getAdSize before requesting an ad.
 */
package com.lanmenix.motivation.ads;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.lanmenix.motivation.utilities.Utilities;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdUtils {

    public static final boolean TEST_ADS = false;
    public static final String AD_UNIT_TEST_ID = "ca-app-pub-3940256099942544/6300978111";

    public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Shows the banner ad unless the support app has been purchased; otherwise hides the banner container.
     */
    public static void checkToSetAds(final AdView adView, final FrameLayout bannerContainer, final FragmentActivity activity){

        // A null activity makes supportAppNotPurchased return false, so this branch also hides the
        // banner in that case.
        if(!supportAppNotPurchased(activity)){
            if(bannerContainer!=null) {
                bannerContainer.removeAllViews();
                bannerContainer.setVisibility(View.GONE);
            }
        }else {
            setUpAds(adView, bannerContainer, activity);
        }
    }

    private static void setUpAds(final AdView adView, final FrameLayout bannerContainer,
                                 final FragmentActivity activity) {

        if (activity!=null && bannerContainer!=null) {
            bannerContainer.setVisibility(View.VISIBLE);
            // Posting to the container's queue defers loading until after the pending layout, so
            // getAdSize can usually read a real container width instead of 0.
            bannerContainer.post(() -> loadBanner(adView, bannerContainer, activity));
        }
    }


    private static boolean removeAds(final FragmentActivity activity){

        // Stays false when activity is null, which checkToSetAds treats as no ads.
        boolean shouldShowAds = false;

        if(activity !=null){
            shouldShowAds = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("use_ads", true);
            // Once the companion package is seen, "use_ads" is stored as false, but this call
            // still returns the true it read before the write; only later reads can see the
            // change.
            if(shouldShowAds && isPackageInstalled(activity)){
                Utilities.commitBooleanPrefs("use_ads", false, activity);
            }
        }
        return shouldShowAds;
    }

    /**
     * Checks if the support application is installed.
     *
     * @return true if it is, false if not.
     */
    private static boolean isPackageInstalled(final Activity activity) {
        PackageManager pm = activity.getPackageManager();
        try {
            pm.getPackageInfo("com.lanmenix.support", 0);
            // The package exists.
            return true;
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean supportAppNotPurchased(final FragmentActivity activity){
        return removeAds(activity);
    }


    /**
     * Load Banner Ads.
     */
    private static void loadBanner(final AdView adView, final FrameLayout bannerContainer, final FragmentActivity activity) {

        if (activity != null) {
            adView.setAdUnitId(AD_UNIT_ID);
            AdRequest adRequest = new AdRequest.Builder().build();
            // Clearing first keeps the container holding just this AdView, even when loading runs
            // again on the same container.
            bannerContainer.removeAllViews();
            bannerContainer.addView(adView);
            // The AdView needs its size before loadAd is called, so this step must stay ahead of
            // the request.
            adView.setAdSize(getAdSize(bannerContainer, activity));
            adView.loadAd(adRequest);
        }
    }

    private static AdSize getAdSize(FrameLayout bannerContainer, FragmentActivity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        AdSize adSize = null;
        if (activity != null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = outMetrics.density;

            float adWidthPixels = bannerContainer.getWidth();

            // If the ad hasn't been laid out, default to the full screen width.
            if (adWidthPixels == 0) {
                adWidthPixels = outMetrics.widthPixels;
            }

            // Converts pixels to dp for the SDK, e.g. a 1080 px container at density 2.75 gives
            // 392.7, truncated to 392.
            int adWidth = (int) (adWidthPixels / density);
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity,adWidth);
        }

        // Null when activity is null.
        return adSize;
    }
}
