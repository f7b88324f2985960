/*
 * Holds typed references to a profile card's views: a background image, a head image, a name text,
 * and a gender group that contains a gender image and an age text. The subclass passes them in
 * after mapping the inflated tree. This class only stores them in public final fields for callers
 * to fill in directly.
 */
package com.zalnotix.live.databinding;

import androidx.annotation.NonNull;

public abstract class ProfileCardBaseBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.support.constraint.ConstraintLayout clGender;
    @NonNull
    public final android.widget.ImageView imgBg;
    @NonNull
    public final android.widget.ImageView imgGender;
    @NonNull
    public final android.widget.ImageView imgHead;
    @NonNull
    public final android.widget.TextView tvAge;
    @NonNull
    public final android.widget.TextView tvName;

    /**
     * Bind views within a ViewDataBinding.
     *
     * @param bindingComponent The binding components associated with this binding.
     * @param root             The root View of the layout.
     */
    protected ProfileCardBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
        , android.support.constraint.ConstraintLayout clGender, android.widget.ImageView imgBg, android.widget.ImageView imgGender, android.widget.ImageView imgHead, android.widget.TextView tvAge, android.widget.TextView tvName
    ) {
        // The superclass is set up first, then each of the six view fields is assigned once.
        super(bindingComponent, root, localFieldCount);
        this.clGender = clGender;
        this.imgBg = imgBg;
        this.imgGender = imgGender;
        this.imgHead = imgHead;
        this.tvAge = tvAge;
        this.tvName = tvName;
    }

}
