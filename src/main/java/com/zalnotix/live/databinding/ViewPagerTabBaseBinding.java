/*
 * Holds typed references to a tab header and its pager. There is a container layout, three icon
 * and title pairs, an arrow image and an RtlViewPager. A subclass supplies the views after mapping
 * an inflated tree. This class only stores them in public final fields, so callers can update each
 * tab's icon and title and attach an adapter to the pager directly.
 */
package com.zalnotix.live.databinding;

import androidx.annotation.NonNull;

import com.booking.rtlviewpager.RtlViewPager;

public abstract class ViewPagerTabBaseBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout llContainer;
    @NonNull
    public final android.widget.ImageView imgIconOne;
    @NonNull
    public final android.widget.ImageView imgIconTwo;
    @NonNull
    public final android.widget.ImageView imgIconThree;
    @NonNull
    public final android.widget.TextView tvTitleOne;
    @NonNull
    public final android.widget.TextView tvTitleTwo;
    @NonNull
    public final android.widget.TextView tvTitleThree;
    @NonNull
    public final android.widget.ImageView imgArrow;
    @NonNull
    public final RtlViewPager viewPager;

    /**
     * Bind views within a ViewDataBinding.
     *
     * @param bindingComponent The binding components associated with this binding.
     * @param root             The root View of the layout.
     */
    protected ViewPagerTabBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
        , android.widget.LinearLayout llContainer, android.widget.ImageView imgIconOne, android.widget.ImageView imgIconTwo, android.widget.ImageView imgIconThree, android.widget.TextView tvTitleOne, android.widget.TextView tvTitleTwo, android.widget.TextView tvTitleThree, android.widget.ImageView imgArrow, RtlViewPager viewPager
    ) {
        // The superclass receives the binding component, root and local field count before the
        // nine view fields are assigned. Each field then keeps its view for the life of the
        // binding.
        super(bindingComponent, root, localFieldCount);
        this.llContainer = llContainer;
        this.imgIconOne = imgIconOne;
        this.imgIconTwo = imgIconTwo;
        this.imgIconThree = imgIconThree;
        this.tvTitleOne = tvTitleOne;
        this.tvTitleTwo = tvTitleTwo;
        this.tvTitleThree = tvTitleThree;
        this.imgArrow = imgArrow;
        this.viewPager = viewPager;
    }

}
