/*
 * Gift confirmation dialog: newInstance packs the image URL and diamond price into the arguments
 * Bundle and keeps the FragmentManager. showDialog shows it with the class name as tag, and
 * onCreateView reads the arguments back into the layout.
 */
package com.zalnotix.live.ui.message.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalnotix.live.R;

/**
 * Asks before a gift is sent: its image and price, with send and cancel.
 */
public class GiftConfirmDialog extends DialogFragment {
    private FragmentManager fragmentManager;
    /**
     * Read at click time, so it may be set before or after showDialog; when null, tapping send
     * does nothing.
     */
    private View.OnClickListener confirmListener;

    public static GiftConfirmDialog newInstance(FragmentManager fm, String image, int diamond) {
        GiftConfirmDialog dialog = new GiftConfirmDialog();
        Bundle args = new Bundle();
        args.putString("IMAGE", image);
        args.putInt("DIAMOND", diamond);
        dialog.setArguments(args);
        dialog.fragmentManager = fm;
        return dialog;
    }

    public void showDialog() {
        show(fragmentManager, getClass().getSimpleName());
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_gift_confirm_dialog, container, false);
        // Glide.with(view) ties the image load to this view's lifetime.
        Glide.with(view).load(getArguments().getString("IMAGE")).into((ImageView) view.findViewById(R.id.gift_image));
        ((TextView) view.findViewById(R.id.gift_price)).setText(String.valueOf(getArguments().getInt("DIAMOND")));
        view.findViewById(R.id.gift_cancel).setOnClickListener(v -> dismiss());
        // The dialog is not dismissed here; closing it after a send is up to the listener.
        view.findViewById(R.id.gift_ok).setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        });
        return view;
    }
}
