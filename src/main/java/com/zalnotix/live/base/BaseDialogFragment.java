/*
 * Dialog fragment base with data-binding inflation and a window-setup hook that runs each time the
 * dialog starts. show calls self before showing. In onStart, setupWindow receives the dialog once
 * its window exists. configureWindow gives a centred window with a transparent background, for
 * subclasses to call from that hook.
 */
package com.zalnotix.live.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseDialogFragment<B extends ViewDataBinding> extends DialogFragment {
    protected B binding;
    /**
     * Ready-made listener that closes the dialog, for subclasses to attach to close buttons.
     */
    protected View.OnClickListener defaultClickListener = v -> dismiss();

    public abstract BaseDialogFragment self();

    public abstract int getLayoutId();

    public void show(FragmentManager manager) {
        // The return value is discarded; self runs only for any setup a subclass puts in it.
        self();
        show(manager, getClass().getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding != null ? binding.getRoot() : inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Run in onStart because the dialog and its window are set up by then; getDialog returns
        // null for a fragment that is not shown as a dialog.
        setupWindow(getDialog());
    }

    public void setupWindow(Dialog dialog) {
    }

    public void configureWindow(Window window) {
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
