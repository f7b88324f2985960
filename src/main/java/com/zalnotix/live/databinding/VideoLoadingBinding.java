package com.zalnotix.live.databinding;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;

public abstract class VideoLoadingBinding extends ViewDataBinding {

    @NonNull
    public final LiveInfoBinding topBar;

    @NonNull
    public final LiveControlBinding controls;

    @NonNull
    public final LiveHeaderBinding chatInput;

    @NonNull
    public final SpinKitView spinKit;

    @NonNull
    public final TextureView textureView;

    @NonNull
    public final SurfaceView surfaceView;

    protected VideoLoadingBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LiveInfoBinding topBar
            , LiveControlBinding controls
            , LiveHeaderBinding chatInput
            , SpinKitView spinKit
            , TextureView textureView
            , SurfaceView surfaceView) {
        super(bindingComponent, root, localFieldCount);
        this.topBar = topBar;
        setContainedBinding(this.topBar);
        this.controls = controls;
        setContainedBinding(this.controls);
        this.chatInput = chatInput;
        setContainedBinding(this.chatInput);
        this.spinKit = spinKit;
        this.textureView = textureView;
        this.surfaceView = surfaceView;
    }
}
