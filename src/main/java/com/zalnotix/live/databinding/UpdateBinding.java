/*
 * Exposes a photo upload layout as final fields, with one home slot and eight numbered slots. Each
 * slot has a RelativeLayout container, a photo ImageView, a status ImageView and a ProgressBar,
 * and a back button, header row, title, text and continue button sit around them. A generated
 * subclass finds all 41 views and passes them in one positional call. The four views of a slot
 * share its suffix, for example imgPhoto3, imgStatus3, progress3 and rlImg3, but there is no
 * array, so per-slot loops must name each field.
 */
package com.zalnotix.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class UpdateBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgBack;
    /**
     * This is the home slot's photo; slots 1 to 8 follow, giving nine photo views in total.
     */
    @NonNull
    public final ImageView imgPhotoHome;
    @NonNull
    public final ImageView imgPhoto1;
    @NonNull
    public final ImageView imgPhoto2;
    @NonNull
    public final ImageView imgPhoto3;
    @NonNull
    public final ImageView imgPhoto4;
    @NonNull
    public final ImageView imgPhoto5;
    @NonNull
    public final ImageView imgPhoto6;
    @NonNull
    public final ImageView imgPhoto7;
    @NonNull
    public final ImageView imgPhoto8;
    /**
     * Status images mirror the photo images one for one with the same suffix, so imgStatusHome
     * belongs with imgPhotoHome.
     */
    @NonNull
    public final ImageView imgStatusHome;
    @NonNull
    public final ImageView imgStatus1;
    @NonNull
    public final ImageView imgStatus2;
    @NonNull
    public final ImageView imgStatus3;
    @NonNull
    public final ImageView imgStatus4;
    @NonNull
    public final ImageView imgStatus5;
    @NonNull
    public final ImageView imgStatus6;
    @NonNull
    public final ImageView imgStatus7;
    @NonNull
    public final ImageView imgStatus8;
    /**
     * Parameters are grouped by view type in the order ImageView, LinearLayout, ProgressBar,
     * RelativeLayout, TextView, and registerHeader is the only LinearLayout.
     */
    @NonNull
    public final LinearLayout registerHeader;
    /**
     * There is one ProgressBar per slot with the same suffix as the slot's images; showing or
     * hiding it is left to the caller.
     */
    @NonNull
    public final ProgressBar progressHome;
    @NonNull
    public final ProgressBar progress1;
    @NonNull
    public final ProgressBar progress2;
    @NonNull
    public final ProgressBar progress3;
    @NonNull
    public final ProgressBar progress4;
    @NonNull
    public final ProgressBar progress5;
    @NonNull
    public final ProgressBar progress6;
    @NonNull
    public final ProgressBar progress7;
    @NonNull
    public final ProgressBar progress8;
    /**
     * These are the containers for slots 1 to 8; unlike the other groups, the home container
     * rlImgHome comes last rather than first.
     */
    @NonNull
    public final RelativeLayout rlImg1;
    @NonNull
    public final RelativeLayout rlImg2;
    @NonNull
    public final RelativeLayout rlImg3;
    @NonNull
    public final RelativeLayout rlImg4;
    @NonNull
    public final RelativeLayout rlImg5;
    @NonNull
    public final RelativeLayout rlImg6;
    @NonNull
    public final RelativeLayout rlImg7;
    @NonNull
    public final RelativeLayout rlImg8;
    @NonNull
    public final RelativeLayout rlImgHome;
    @NonNull
    public final TextView tvContinueBtn;
    @NonNull
    public final TextView tvText;
    @NonNull
    public final TextView tvTitle;

    /**
     * After localFieldCount come 41 positional views. Same-typed neighbours are interchangeable to
     * the compiler: passing progress2 where progress1 belongs compiles and silently swaps two
     * slots' bars, so argument order must match the field list.
     */
    protected UpdateBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView imgBack
            , ImageView imgPhotoHome
            , ImageView imgPhoto1
            , ImageView imgPhoto2
            , ImageView imgPhoto3
            , ImageView imgPhoto4
            , ImageView imgPhoto5
            , ImageView imgPhoto6
            , ImageView imgPhoto7
            , ImageView imgPhoto8
            , ImageView imgStatusHome
            , ImageView imgStatus1
            , ImageView imgStatus2
            , ImageView imgStatus3
            , ImageView imgStatus4
            , ImageView imgStatus5
            , ImageView imgStatus6
            , ImageView imgStatus7
            , ImageView imgStatus8
            , LinearLayout registerHeader
            , ProgressBar progressHome
            , ProgressBar progress1
            , ProgressBar progress2
            , ProgressBar progress3
            , ProgressBar progress4
            , ProgressBar progress5
            , ProgressBar progress6
            , ProgressBar progress7
            , ProgressBar progress8
            , RelativeLayout rlImg1
            , RelativeLayout rlImg2
            , RelativeLayout rlImg3
            , RelativeLayout rlImg4
            , RelativeLayout rlImg5
            , RelativeLayout rlImg6
            , RelativeLayout rlImg7
            , RelativeLayout rlImg8
            , RelativeLayout rlImgHome
            , TextView tvContinueBtn
            , TextView tvText
            , TextView tvTitle) {
        // The superclass must run first; every field is final and assigned only here, in parameter
        // order.
        super(bindingComponent, root, localFieldCount);
        this.imgBack = imgBack;
        this.imgPhotoHome = imgPhotoHome;
        this.imgPhoto1 = imgPhoto1;
        this.imgPhoto2 = imgPhoto2;
        this.imgPhoto3 = imgPhoto3;
        this.imgPhoto4 = imgPhoto4;
        this.imgPhoto5 = imgPhoto5;
        this.imgPhoto6 = imgPhoto6;
        this.imgPhoto7 = imgPhoto7;
        this.imgPhoto8 = imgPhoto8;
        this.imgStatusHome = imgStatusHome;
        this.imgStatus1 = imgStatus1;
        this.imgStatus2 = imgStatus2;
        this.imgStatus3 = imgStatus3;
        this.imgStatus4 = imgStatus4;
        this.imgStatus5 = imgStatus5;
        this.imgStatus6 = imgStatus6;
        this.imgStatus7 = imgStatus7;
        this.imgStatus8 = imgStatus8;
        this.registerHeader = registerHeader;
        this.progressHome = progressHome;
        this.progress1 = progress1;
        this.progress2 = progress2;
        this.progress3 = progress3;
        this.progress4 = progress4;
        this.progress5 = progress5;
        this.progress6 = progress6;
        this.progress7 = progress7;
        this.progress8 = progress8;
        this.rlImg1 = rlImg1;
        this.rlImg2 = rlImg2;
        this.rlImg3 = rlImg3;
        this.rlImg4 = rlImg4;
        this.rlImg5 = rlImg5;
        this.rlImg6 = rlImg6;
        this.rlImg7 = rlImg7;
        this.rlImg8 = rlImg8;
        this.rlImgHome = rlImgHome;
        this.tvContinueBtn = tvContinueBtn;
        this.tvText = tvText;
        this.tvTitle = tvTitle;
    }
}
