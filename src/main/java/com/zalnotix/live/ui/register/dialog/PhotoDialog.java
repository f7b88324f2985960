/*
 * The fragment manager is captured in newInstance, so show() needs no argument. The confirm
 * listener is optional and set separately. Layout inflation and the binding come from
 * BaseDialogFragment.
 */
package com.zalnotix.live.ui.register.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.zalnotix.live.R;
import com.zalnotix.live.base.BaseDialogFragment;
import com.zalnotix.live.databinding.PhotosDelDialogBinding;

/**
 * Asks whether to delete a registration photo. Delete runs the confirm listener, Cancel closes.
 */
public class PhotoDialog extends BaseDialogFragment<PhotosDelDialogBinding> {
    private FragmentManager fragmentManager;
    private View.OnClickListener confirmListener;

    /**
     * Only instances made here have a fragment manager, which show() relies on.
     */
    public static PhotoDialog newInstance(FragmentManager fm) {
        PhotoDialog dialog = new PhotoDialog();
        dialog.fragmentManager = fm;
        return dialog;
    }

    public void show() {
        show(fragmentManager);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    @Override
    public BaseDialogFragment self() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.photos_del_dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the dialog has no title bar; theme 0
        // keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no confirm listener the delete button does nothing; nothing here closes the dialog
        // on delete.
        binding.deleteBtn.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        });
        // defaultClickListener comes from BaseDialogFragment.
        binding.cancelBtn.setOnClickListener(defaultClickListener);
    }
}
