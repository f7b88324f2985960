/*
 * Full-screen activity that shows the cached native ad. onCreate renders whatever NativeAdLoader
 * holds into the ad container and then disables further use of that ad; the close button just
 * finishes the activity.
 */
package com.zalnotix.live.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.ViewBinder;
import com.zalnotix.live.R;

public class NativeInterActivity extends AppCompatActivity {

    private ViewGroup adContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.native_inter_activity);
        adContainer = findViewById(R.id.adLayout);

        findViewById(R.id.close).setOnClickListener(this::onCloseClick);
        // The ad must be read before it is disabled on the next line. In the reverse order
        // getNativeAd would return null and nothing would show.
        showNativeAd(NativeAdLoader.getNativeAd());
        // After this, getNativeAd returns null for every caller until the flag is cleared.
        NativeAdLoader.setNativeAdDisabled(true);
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void showNativeAd(NativeAd nativeAd) {
        // With no cached ad, nothing is added to the container and only the close button is wired.
        if (nativeAd == null) {
            return;
        }
        AdapterHelper adapterHelper = new AdapterHelper(this, 0, 3);
        View view = adapterHelper.getAdView(null, adContainer, nativeAd,
                new ViewBinder.Builder(0).build());
        adContainer.addView(view);
        adContainer.setVisibility(View.VISIBLE);
        // prepare registers the container for impression and click tracking before the ad view is
        // rendered into it.
        nativeAd.prepare(adContainer);
        nativeAd.renderAdView(adContainer);
        // These events are only logged, and they do not reach any AdCallback.
        nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {
                AdLog.logEvent("MoPub native splash onImpression");
            }

            @Override
            public void onClick(View view) {
                AdLog.logEvent("MoPub native splash onClick");
            }
        });
    }

    /**
     * Static entry point, so callers need no Intent setup.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, NativeInterActivity.class));
    }
}
