/*
 * Abstract binding for the start screen. It holds three sign-in style buttons (google, facebook,
 * more) with their TextViews, a background image, a SurfaceView and a FixedTextureVideoView. The
 * constructor stores the views the subclass passes in.
 */
package com.zalnotix.live.databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnotix.live.widget.FixedTextureVideoView;

public abstract class VideoStartBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout googleBtn;

    @NonNull
    public final ImageView imgViewBg;

    @NonNull
    public final SurfaceView svStart;

    @NonNull
    public final RelativeLayout facebookBtn;

    @NonNull
    public final TextView facebookText;

    @NonNull
    public final TextView googleText;

    @NonNull
    public final RelativeLayout moreBtn;

    @NonNull
    public final TextView moreText;

    @NonNull
    public final FixedTextureVideoView videoView;

    /**
     * The root is named view here, and the video view parameter is named fixedTextureVideoView.
     * The other parameters follow alphabetical order of their IDs in the subclass, with the video
     * view last.
     */
    protected VideoStartBinding(DataBindingComponent bindingComponent, View view, int localFieldCount
            , RelativeLayout googleBtn
            , ImageView imgViewBg
            , SurfaceView svStart
            , RelativeLayout facebookBtn
            , TextView facebookText, TextView googleText
            , RelativeLayout moreBtn
            , TextView moreText
            , FixedTextureVideoView fixedTextureVideoView) {
        super(bindingComponent, view, localFieldCount);
        this.googleBtn = googleBtn;
        this.imgViewBg = imgViewBg;
        this.svStart = svStart;
        this.facebookBtn = facebookBtn;
        this.facebookText = facebookText;
        this.googleText = googleText;
        this.moreBtn = moreBtn;
        this.moreText = moreText;
        // Stored in videoView, which the subclass fills from the videoview ID in slot 2.
        videoView = fixedTextureVideoView;
    }
}
