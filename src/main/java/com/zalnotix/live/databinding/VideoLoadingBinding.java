/*
 * Abstract binding for the video loading screen. It holds three included bindings (top bar,
 * controls and incoming panel) and three views: a SpinKitView spinner, a TextureView for local
 * video and a SurfaceView. The constructor stores each one and links the included bindings to this
 * one.
 */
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
    public final LiveHeaderBinding incomingPanel;

    @NonNull
    public final SpinKitView videoLoading;

    @NonNull
    public final TextureView localVideoView;

    @NonNull
    public final SurfaceView videoSurface;

    protected VideoLoadingBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LiveInfoBinding topBar
            , LiveControlBinding controls
            , LiveHeaderBinding incomingPanel
            , SpinKitView videoLoading
            , TextureView localVideoView
            , SurfaceView videoSurface) {
        super(bindingComponent, root, localFieldCount);
        this.topBar = topBar;
        // setContainedBinding makes this binding the container of the included one, so the child's
        // rebind requests go through this binding. Each of the three includes gets the same call
        // right after it is assigned.
        setContainedBinding(this.topBar);
        this.controls = controls;
        setContainedBinding(this.controls);
        this.incomingPanel = incomingPanel;
        setContainedBinding(this.incomingPanel);
        // The three plain views are only stored and are not linked like the includes.
        this.videoLoading = videoLoading;
        this.localVideoView = localVideoView;
        this.videoSurface = videoSurface;
    }
}
