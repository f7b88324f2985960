/*
 * Collects typed references to eleven views of one layout: accept and decline buttons with their
 * labels, all held as plain Views, an avatar and a country image, country, loading and name
 * labels, and two RippleView instances named ringView and passiveRingView. No inflate method is
 * declared here, so a subclass must locate the views and pass them to the protected constructor,
 * which assigns each final field once.
 */
package com.zalnotix.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnotix.live.widget.RippleView;

public abstract class LiveHeaderBinding extends ViewDataBinding {

    @NonNull
    public final View acceptButton;
    @NonNull
    public final View acceptLabel;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView countryIcon;
    @NonNull
    public final TextView countryText;
    @NonNull
    public final View declineButton;
    @NonNull
    public final View declineLabel;
    @NonNull
    public final TextView loadingText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final RippleView passiveRingView;
    @NonNull
    public final RippleView ringView;

    /**
     * Parameters follow alphabetical field order; acceptButton, acceptLabel, declineButton and
     * declineLabel are all View, so swapping any two still compiles.
     */
    protected LiveHeaderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , View acceptButton
            , View acceptLabel
            , ImageView avatarImage
            , ImageView countryIcon
            , TextView countryText
            , View declineButton
            , View declineLabel
            , TextView loadingText
            , TextView nameText
            , RippleView passiveRingView
            , RippleView ringView) {
        super(bindingComponent, root, localFieldCount);
        this.acceptButton = acceptButton;
        this.acceptLabel = acceptLabel;
        this.avatarImage = avatarImage;
        this.countryIcon = countryIcon;
        this.countryText = countryText;
        this.declineButton = declineButton;
        this.declineLabel = declineLabel;
        this.loadingText = loadingText;
        this.nameText = nameText;
        this.passiveRingView = passiveRingView;
        this.ringView = ringView;
    }
}
