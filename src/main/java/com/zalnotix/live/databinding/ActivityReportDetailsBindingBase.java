/*
 * Holds final public references to a ConstraintLayout, an AppCompatEditText, an ImageView and a
 * TextView. A subclass supplies them once through the protected constructor. Callers read or
 * modify these views directly, for example reading text from edit.
 */
package com.zalnotix.live.databinding;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class ActivityReportDetailsBindingBase extends androidx.databinding.ViewDataBinding {


    @NonNull
    public final ConstraintLayout clTop;
    @NonNull
    public final AppCompatEditText edit;
    @NonNull
    public final ImageView imgBack;
    @NonNull
    public final TextView tvSubmit;


    protected ActivityReportDetailsBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
	,ConstraintLayout clTop, AppCompatEditText edit, ImageView imgBack, TextView tvSubmit) {
        super(bindingComponent, root, localFieldCount);
        this.clTop = clTop;
        this.edit = edit;
        this.imgBack = imgBack;
        this.tvSubmit = tvSubmit;
    }

}
