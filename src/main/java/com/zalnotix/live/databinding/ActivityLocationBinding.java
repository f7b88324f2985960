/*
 * Declares final public references to six views: an ImageView, an SVGAImageView and four
 * TextViews. A concrete subclass must pass them through the protected constructor, since the class
 * is abstract.
 */
package com.zalnotix.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGAImageView;

public abstract class ActivityLocationBinding extends androidx.databinding.ViewDataBinding {


    @NonNull
    public final ImageView imgHead;
    @NonNull
    public final SVGAImageView svgLocation;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final TextView tvMeet;
    @NonNull
    public final TextView tvMeetContent;


    /**
     * Forwards localFieldCount to ViewDataBinding and stores each view once. Four parameters share
     * the TextView type, so the argument order alone decides which view each field gets.
     */
    protected ActivityLocationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
	,ImageView imgHead, SVGAImageView svgLocation, TextView tvCancel, TextView tvLocation, TextView tvMeet, TextView tvMeetContent) {
        super(bindingComponent, root, localFieldCount);
        this.imgHead = imgHead;
        this.svgLocation = svgLocation;
        this.tvCancel = tvCancel;
        this.tvLocation = tvLocation;
        this.tvMeet = tvMeet;
        this.tvMeetContent = tvMeetContent;
    }

}
