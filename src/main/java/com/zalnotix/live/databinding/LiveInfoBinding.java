/*
 * Collects typed references to ten views of one layout: avatar and country images, country, name
 * and status labels, an SVGAImageView named connectingSvga, a RippleView, and background, cancel
 * and detail views held as plain Views. There is no inflate method here; a subclass finds the
 * views and hands them to the protected constructor, which assigns every final field once.
 */
package com.zalnotix.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalnotix.live.widget.RippleView;

public abstract class LiveInfoBinding extends ViewDataBinding {

    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final View backgroundView;
    @NonNull
    public final View cancelButton;
    @NonNull
    public final SVGAImageView connectingSvga;
    @NonNull
    public final ImageView countryIcon;
    @NonNull
    public final TextView countryText;
    @NonNull
    public final View detailLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final RippleView ringView;
    @NonNull
    public final TextView statusText;

    /**
     * Parameters are in alphabetical field order; backgroundView, cancelButton and detailLayout
     * share the View type, so an argument swap among them is not caught at compile time.
     */
    protected LiveInfoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView avatarImage
            , View backgroundView
            , View cancelButton
            , SVGAImageView connectingSvga
            , ImageView countryIcon
            , TextView countryText
            , View detailLayout
            , TextView nameText
            , RippleView ringView
            , TextView statusText) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.backgroundView = backgroundView;
        this.cancelButton = cancelButton;
        this.connectingSvga = connectingSvga;
        this.countryIcon = countryIcon;
        this.countryText = countryText;
        this.detailLayout = detailLayout;
        this.nameText = nameText;
        this.ringView = ringView;
        this.statusText = statusText;
    }
}
