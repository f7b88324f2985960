/*
 * Declares the six views of the gender choice layout: a back image, a RelativeLayout background
 * and a selected-mark ImageView for each of two options, and a continue button.
 * RegisterGenderActivityBinding finds them by id and passes them in, and each final field is set
 * once.
 */
package com.zalnotix.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RegisterGenderBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgBack;
    /**
     * ivManSelected and ivWomanSelected are separate views; nothing here keeps them mutually
     * exclusive, so the caller decides which one is shown.
     */
    @NonNull
    public final ImageView ivManSelected;
    @NonNull
    public final ImageView ivWomanSelected;
    @NonNull
    public final RelativeLayout rlManBg;
    @NonNull
    public final RelativeLayout rlWomanBg;
    @NonNull
    public final TextView tvContinueBtn;

    /**
     * Three ImageViews, then two RelativeLayouts, so same-typed arguments swapped by a subclass
     * compile without error.
     */
    protected RegisterGenderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView imgBack
            , ImageView ivManSelected
            , ImageView ivWomanSelected
            , RelativeLayout rlManBg
            , RelativeLayout rlWomanBg
            , TextView tvContinueBtn) {
        super(bindingComponent, root, localFieldCount);
        this.imgBack = imgBack;
        this.ivManSelected = ivManSelected;
        this.ivWomanSelected = ivWomanSelected;
        this.rlManBg = rlManBg;
        this.rlWomanBg = rlWomanBg;
        this.tvContinueBtn = tvContinueBtn;
    }
}
