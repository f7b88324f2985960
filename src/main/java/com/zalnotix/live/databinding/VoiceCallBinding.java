/*
 * Holds a background image and three included sub-layout bindings, one each for connected,
 * outgoing and passive calling. Each included binding is registered with this parent as soon as it
 * is assigned.
 */
package com.zalnotix.live.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class VoiceCallBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivBackground;
    @NonNull
    public final IncludeVoiceConnectedBinding layoutConnected;
    @NonNull
    public final IncludeVoiceCallingBinding layoutOutgoing;
    @NonNull
    public final IncludeVoicePassiveCallingBinding layoutPassive;

    protected VoiceCallBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivBackground
            , IncludeVoiceConnectedBinding layoutConnected
            , IncludeVoiceCallingBinding layoutOutgoing
            , IncludeVoicePassiveCallingBinding layoutPassive) {
        super(bindingComponent, root, localFieldCount);
        this.ivBackground = ivBackground;
        this.layoutConnected = layoutConnected;
        // setContainedBinding makes this binding the child's container, so a rebind the child
        // requests is routed through the parent. Each child is registered right after its field is
        // set, so the call never receives an unassigned field.
        setContainedBinding(this.layoutConnected);
        this.layoutOutgoing = layoutOutgoing;
        setContainedBinding(this.layoutOutgoing);
        this.layoutPassive = layoutPassive;
        setContainedBinding(this.layoutPassive);
    }
}
