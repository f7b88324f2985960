/*
 * Holds typed references to a dialog's views: two RtlViewPagers, a CustomTabLayout, a dot
 * container, a background view, a guide image, continue and customer text views, and a close
 * image. The subclass passes them in already cast after mapping the inflated tree. This class only
 * stores them in public final fields, where callers can attach adapters, tabs and listeners
 * directly.
 */
package com.zalnotix.live.databinding;

import androidx.annotation.NonNull;

import com.booking.rtlviewpager.RtlViewPager;
import com.zalnotix.live.widget.tab.CustomTabLayout;

public abstract class PaymentDialogBaseBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout dotContainer;
    @NonNull
    public final android.widget.ImageView imgClose;
    @NonNull
    public final RtlViewPager payViewPager;
    @NonNull
    public final CustomTabLayout tabLayout;
    @NonNull
    public final android.widget.TextView tvContinue;
    @NonNull
    public final android.widget.TextView tvCustomer;
    @NonNull
    public final android.view.View vBg;
    @NonNull
    public final android.widget.ImageView viewGuide;
    @NonNull
    public final RtlViewPager viewPager;

    /**
     * Bind views within a ViewDataBinding.
     *
     * @param bindingComponent The binding components associated with this binding.
     * @param root             The root View of the layout.
     */
    protected PaymentDialogBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
        , android.widget.LinearLayout dotContainer, android.widget.ImageView imgClose, RtlViewPager payViewPager, CustomTabLayout tabLayout, android.widget.TextView tvContinue, android.widget.TextView tvCustomer, android.view.View vBg, android.widget.ImageView viewGuide, RtlViewPager viewPager
    ) {
        // The superclass is initialized before the nine view fields are set. Each field is final,
        // so it keeps the view passed in here.
        super(bindingComponent, root, localFieldCount);
        this.dotContainer = dotContainer;
        this.imgClose = imgClose;
        this.payViewPager = payViewPager;
        this.tabLayout = tabLayout;
        this.tvContinue = tvContinue;
        this.tvCustomer = tvCustomer;
        this.vBg = vBg;
        this.viewGuide = viewGuide;
        this.viewPager = viewPager;
    }

}
