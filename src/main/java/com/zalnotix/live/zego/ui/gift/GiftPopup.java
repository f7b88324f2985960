/*
 * A dialog fragment that shows one gift image, loaded by Glide from the given string, and
 * dismisses itself 2000 ms after its view is created. newInstance stores the fragment manager and
 * the image; show adds the popup under one fixed tag.
 */
package com.zalnotix.live.zego.ui.gift;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows a gift's image over the call for 2 s (code 1000: sent, 1001: received).
 */
public class GiftPopup extends DialogFragment {
    private FragmentManager manager;
    private String image;

    public static GiftPopup newInstance(FragmentManager manager, String image, int code) {
        GiftPopup popup = new GiftPopup();
        popup.manager = manager;
        popup.image = image;
        return popup;
    }

    public void show() {
        show(manager, "gift_popup");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView view = new ImageView(getContext());
        Glide.with(this).load(image).into(view);
        // dismissAllowingStateLoss keeps the timed dismiss from throwing if the state was saved
        // during the two seconds.
        view.postDelayed(this::dismissAllowingStateLoss, 2000);
        return view;
    }
}
