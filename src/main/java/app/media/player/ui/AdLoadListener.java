/*
 * Native ad listener that, once the activity's ad has loaded, builds an ad view from a layout,
 * fills in the headline and call-to-action text, registers the view for interaction and then shows
 * the ads container. A failed load is only logged and leaves the container as it was. The other
 * callbacks do nothing.
 */
package app.media.player.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.player.allmediaplayer.Player.VideoPlayerActivity;
import com.player.allmediaplayer.R;

import java.util.Collections;

public class AdLoadListener implements NativeAdListener {

    private final VideoPlayerActivity activity;

    public AdLoadListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The ad is read from the activity rather than from the callback argument, so the
        // activity's nativeAd field must hold the ad that is loading.
        NativeAd nativeAd = activity.nativeAd;
        // The view is inflated against the ad layout for its layout params but not attached, then
        // added as a child explicitly.
        View adView = LayoutInflater.from(activity).inflate(R.layout.native_ad, activity.facebookAdLayout, false);
        activity.facebookAdLayout.addView(adView);
        ((TextView) adView.findViewById(R.id.AdHeadline)).setText(nativeAd.getAdHeadline());
        Button action = adView.findViewById(R.id.AdAction);
        action.setText(nativeAd.getAdCallToAction());
        // Only the action button is passed as a clickable view; the media view comes from the same
        // inflated layout.
        nativeAd.registerViewForInteraction(adView, adView.findViewById(R.id.AdMedia), Collections.singletonList(action));
        // The container becomes visible only here, after the view is filled in.
        activity.adsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Ad ad, AdError error) {
        Log.e("NativeAd", error.getErrorMessage());
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
