/*
 * Holds typed references to the twelve views of one layout: avatar and country images, name,
 * country and timer labels, a TextureView named remoteVideoView, a countdown layout and an
 * SVGAImageView, and gift, mic, switch and hang-up controls. This class declares no inflate
 * method, so instances exist only through a subclass calling the protected constructor, which
 * assigns each final field once.
 */
package com.zalnotix.live.databinding;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;

public abstract class LiveControlBinding extends ViewDataBinding {

    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final View countdownLayout;
    @NonNull
    public final SVGAImageView countdownSvga;
    @NonNull
    public final ImageView countryIcon;
    @NonNull
    public final TextView countryText;
    @NonNull
    public final ImageView giftButton;
    @NonNull
    public final View hangUpButton;
    @NonNull
    public final View micButton;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextureView remoteVideoView;
    @NonNull
    public final View switchButton;
    @NonNull
    public final TextView timerText;

    /**
     * Arguments run in alphabetical field order; several share View, ImageView or TextView, so
     * only the TextureView and SVGAImageView positions are checked by the compiler.
     */
    protected LiveControlBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView avatarImage
            , View countdownLayout
            , SVGAImageView countdownSvga
            , ImageView countryIcon
            , TextView countryText
            , ImageView giftButton
            , View hangUpButton
            , View micButton
            , TextView nameText
            , TextureView remoteVideoView
            , View switchButton
            , TextView timerText) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.countdownLayout = countdownLayout;
        this.countdownSvga = countdownSvga;
        this.countryIcon = countryIcon;
        this.countryText = countryText;
        this.giftButton = giftButton;
        this.hangUpButton = hangUpButton;
        this.micButton = micButton;
        this.nameText = nameText;
        this.remoteVideoView = remoteVideoView;
        this.switchButton = switchButton;
        this.timerText = timerText;
    }
}
