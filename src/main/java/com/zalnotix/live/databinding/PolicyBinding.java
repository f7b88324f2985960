/*
 * Abstract binding for the policy layout, holding its three TextViews as public final fields that
 * the concrete subclass fills from the mapped views.
 */
package com.zalnotix.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class PolicyBinding extends ViewDataBinding {

    @NonNull
    public final TextView policy;

    @NonNull
    public final TextView privacyPolicy;

    @NonNull
    public final TextView termOfService;

    /**
     * The views arrive in alphabetical order of their ID names: policy, privacy_policy,
     * term_of_service.
     */
    protected PolicyBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView policy
            , TextView privacyPolicy
            , TextView termOfService) {
        super(bindingComponent, root, localFieldCount);
        this.policy = policy;
        this.privacyPolicy = privacyPolicy;
        this.termOfService = termOfService;
    }
}
