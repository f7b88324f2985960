/*
 * Declares the five views of the birthday registration layout: back image, progress row, picker
 * container, birthday text and continue button. RegisterBirthdayActivityBinding finds them by id
 * and passes them up, and each final field is set once.
 */
package com.zalnotix.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RegisterBirthdayBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgBack;
    @NonNull
    public final LinearLayout llProgress;
    @NonNull
    public final FrameLayout pickerLayout;
    @NonNull
    public final TextView tvBirthday;
    @NonNull
    public final TextView tvContinueBtn;

    /**
     * tvBirthday and tvContinueBtn are both TextViews, so only the positional order keeps them
     * apart; a swapped call compiles.
     */
    protected RegisterBirthdayBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView imgBack
            , LinearLayout llProgress
            , FrameLayout pickerLayout
            , TextView tvBirthday
            , TextView tvContinueBtn) {
        super(bindingComponent, root, localFieldCount);
        this.imgBack = imgBack;
        this.llProgress = llProgress;
        this.pickerLayout = pickerLayout;
        this.tvBirthday = tvBirthday;
        this.tvContinueBtn = tvContinueBtn;
    }
}
