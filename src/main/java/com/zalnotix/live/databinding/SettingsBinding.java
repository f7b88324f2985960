/*
 * Abstract binding for the settings layout. It exposes the header, the back image and two option
 * rows, each pairing a label with a Switch, plus a view field. Its subclass looks up the views and
 * hands them to the constructor, which only stores them.
 */
package com.zalnotix.live.databinding;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clTop;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ConstraintLayout messageNotify;

    @NonNull
    public final ConstraintLayout messageVibrate;

    /**
     * switchBtn sits in the messageNotify row and switchBtnVibrate sits in the messageVibrate row,
     * matching the order of their slots in the subclass table.
     */
    @NonNull
    public final Switch switchBtn;

    @NonNull
    public final Switch switchBtnVibrate;

    @NonNull
    public final TextView tvTextMessage;

    @NonNull
    public final TextView tvTextVibrate;

    @NonNull
    public final View view;

    /**
     * Parameters are in alphabetical order of ID names, from cl_top to view. localFieldCount goes
     * straight to ViewDataBinding.
     */
    protected SettingsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.support.constraint.ConstraintLayout clTop
            , ImageView imgBack
            , android.support.constraint.ConstraintLayout messageNotify
            , android.support.constraint.ConstraintLayout messageVibrate
            , Switch switchBtn
            , Switch switchBtnVibrate
            , TextView tvTextMessage
            , TextView tvTextVibrate
            , View view) {
        super(bindingComponent, root, localFieldCount);
        this.clTop = clTop;
        this.imgBack = imgBack;
        this.messageNotify = messageNotify;
        this.messageVibrate = messageVibrate;
        this.switchBtn = switchBtn;
        this.switchBtnVibrate = switchBtnVibrate;
        this.tvTextMessage = tvTextMessage;
        this.tvTextVibrate = tvTextVibrate;
        this.view = view;
    }
}
