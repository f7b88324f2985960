package com.zalnotix.live.databinding;

public abstract class SimpleBaseBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Bind views within a ViewDataBinding.
     *
     * @param bindingComponent The binding components associated with this binding.
     * @param root             The root View of the layout.
     */
    protected SimpleBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

}
