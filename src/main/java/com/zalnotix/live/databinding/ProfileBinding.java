/*
 * Exposes every view of a profile layout as a public final field, each assigned exactly once by
 * the constructor from views a generated subclass has found in the inflated tree. Apart from
 * clTop, imgBack and view, the fields form five parallel rows (about, birthday, gender, name,
 * personal), each with a ConstraintLayout container, two TextViews and a divider View. Nothing is
 * bound to data here, so screen code reads and writes the views directly.
 */
package com.zalnotix.live.databinding;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clTop;
    @NonNull
    public final ConstraintLayout costAbout;
    @NonNull
    public final ConstraintLayout costBirthday;
    @NonNull
    public final ConstraintLayout costGender;
    @NonNull
    public final ConstraintLayout costName;
    @NonNull
    public final ConstraintLayout costPersonal;
    /**
     * Only four rows have an icon; there is no imgGender, so code that treats the rows alike must
     * handle gender separately.
     */
    @NonNull
    public final ImageView imgAbout;
    @NonNull
    public final ImageView imgBack;
    @NonNull
    public final ImageView imgBirthday;
    @NonNull
    public final ImageView imgName;
    @NonNull
    public final ImageView imgPersonal;
    /**
     * Each of the five rows has both a tvX and a tvTextX view, gender included, so each row has
     * two separate text views to update.
     */
    @NonNull
    public final TextView tvAbout;
    @NonNull
    public final TextView tvBirthday;
    @NonNull
    public final TextView tvGender;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPersonal;
    @NonNull
    public final TextView tvTextAbout;
    @NonNull
    public final TextView tvTextBirthday;
    @NonNull
    public final TextView tvTextGender;
    @NonNull
    public final TextView tvTextName;
    @NonNull
    public final TextView tvTextPersonal;
    /**
     * view carries no row suffix and is distinct from the five viewX dividers that follow.
     */
    @NonNull
    public final View view;
    @NonNull
    public final View viewAbout;
    @NonNull
    public final View viewBirthday;
    @NonNull
    public final View viewGender;
    @NonNull
    public final View viewName;
    @NonNull
    public final View viewPersonal;

    /**
     * The 27 view parameters are positional and many share a type, so a subclass that passes two
     * TextViews in swapped order still compiles but wires the wrong view to a field; argument
     * order must match the field list exactly.
     */
    protected ProfileBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ConstraintLayout clTop
            , ConstraintLayout costAbout
            , ConstraintLayout costBirthday
            , ConstraintLayout costGender
            , ConstraintLayout costName
            , ConstraintLayout costPersonal
            , ImageView imgAbout
            , ImageView imgBack
            , ImageView imgBirthday
            , ImageView imgName
            , ImageView imgPersonal
            , TextView tvAbout
            , TextView tvBirthday
            , TextView tvGender
            , TextView tvName
            , TextView tvPersonal
            , TextView tvTextAbout
            , TextView tvTextBirthday
            , TextView tvTextGender
            , TextView tvTextName
            , TextView tvTextPersonal
            , View view
            , View viewAbout
            , View viewBirthday
            , View viewGender
            , View viewName
            , View viewPersonal) {
        // The superclass receives root and localFieldCount first; every field is final, so these
        // assignments are the only place any of them is set.
        super(bindingComponent, root, localFieldCount);
        this.clTop = clTop;
        this.costAbout = costAbout;
        this.costBirthday = costBirthday;
        this.costGender = costGender;
        this.costName = costName;
        this.costPersonal = costPersonal;
        this.imgAbout = imgAbout;
        this.imgBack = imgBack;
        this.imgBirthday = imgBirthday;
        this.imgName = imgName;
        this.imgPersonal = imgPersonal;
        this.tvAbout = tvAbout;
        this.tvBirthday = tvBirthday;
        this.tvGender = tvGender;
        this.tvName = tvName;
        this.tvPersonal = tvPersonal;
        this.tvTextAbout = tvTextAbout;
        this.tvTextBirthday = tvTextBirthday;
        this.tvTextGender = tvTextGender;
        this.tvTextName = tvTextName;
        this.tvTextPersonal = tvTextPersonal;
        this.view = view;
        this.viewAbout = viewAbout;
        this.viewBirthday = viewBirthday;
        this.viewGender = viewGender;
        this.viewName = viewName;
        this.viewPersonal = viewPersonal;
    }
}
