/*
 * A dialog fragment that shows a bare spinner on a transparent window with no title. newInstance
 * only stores the fragment manager. show, showLoading and the static show all add it under one
 * fixed tag, and dismissDialog removes it even after the state was saved.
 */
package com.zalnotix.live.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

public class LoadingDialog extends DialogFragment {
    /**
     * Set only by newInstance, and show() needs it, so an instance created any other way cannot be
     * shown through show().
     */
    private FragmentManager fragmentManager;

    public static LoadingDialog newInstance(FragmentManager fragmentManager) {
        LoadingDialog dialog = new LoadingDialog();
        dialog.fragmentManager = fragmentManager;
        return dialog;
    }

    public static LoadingDialog show(FragmentManager fragmentManager) {
        LoadingDialog dialog = newInstance(fragmentManager);
        dialog.show();
        return dialog;
    }

    public void show() {
        // isAdded stays true from the add until removal, so calling show again on an instance that
        // is already shown does nothing instead of adding it twice.
        if (!isAdded()) {
            show(fragmentManager, "LoadingDialog");
        }
    }

    public void showLoading() {
        show();
    }

    public void dismissDialog() {
        // dismissAllowingStateLoss does not throw the IllegalStateException that dismiss throws
        // after onSaveInstanceState, so it can be called late in the lifecycle.
        dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            // Removes the dialog's title and replaces the default frame with a transparent one, so
            // only the spinner is visible.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return new ProgressBar(inflater.getContext());
    }
}
