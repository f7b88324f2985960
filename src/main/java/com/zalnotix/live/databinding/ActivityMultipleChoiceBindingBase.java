/*
 * Exposes the seven lists and nine text views of the multiple-choice layout as public final
 * fields. Each field is set once, from views a subclass has already looked up. No binding logic
 * lives here.
 */
package com.zalnotix.live.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityMultipleChoiceBindingBase extends ViewDataBinding {

    /**
     * recycler through recycler6 all share one type, as do the nine TextViews. A subclass can
     * therefore swap two constructor arguments without any compile error and bind the wrong list.
     */
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final RecyclerView recycler1;
    @NonNull
    public final RecyclerView recycler2;
    @NonNull
    public final RecyclerView recycler3;
    @NonNull
    public final RecyclerView recycler4;
    @NonNull
    public final RecyclerView recycler5;
    @NonNull
    public final RecyclerView recycler6;
    @NonNull
    public final TextView tvBodyType;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvDone;
    @NonNull
    public final TextView tvEducation;
    @NonNull
    public final TextView tvInterest;
    @NonNull
    public final TextView tvJob;
    @NonNull
    public final TextView tvLookingFor;
    @NonNull
    public final TextView tvStatus;

    /**
     * Parameter order matches field order: the seven RecyclerViews first, then the TextViews
     * alphabetically. A subclass must pass its looked-up views in exactly this order.
     */
    protected ActivityMultipleChoiceBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RecyclerView recycler
            , RecyclerView recycler1
            , RecyclerView recycler2
            , RecyclerView recycler3
            , RecyclerView recycler4
            , RecyclerView recycler5
            , RecyclerView recycler6
            , TextView tvBodyType
            , TextView tvCancel
            , TextView tvDescription
            , TextView tvDone
            , TextView tvEducation
            , TextView tvInterest
            , TextView tvJob
            , TextView tvLookingFor
            , TextView tvStatus) {
        // localFieldCount is forwarded unchanged to size the superclass's observed-field table.
        super(bindingComponent, root, localFieldCount);
        this.recycler = recycler;
        this.recycler1 = recycler1;
        this.recycler2 = recycler2;
        this.recycler3 = recycler3;
        this.recycler4 = recycler4;
        this.recycler5 = recycler5;
        this.recycler6 = recycler6;
        this.tvBodyType = tvBodyType;
        this.tvCancel = tvCancel;
        this.tvDescription = tvDescription;
        this.tvDone = tvDone;
        this.tvEducation = tvEducation;
        this.tvInterest = tvInterest;
        this.tvJob = tvJob;
        this.tvLookingFor = tvLookingFor;
        this.tvStatus = tvStatus;
    }
}
