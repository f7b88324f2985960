/*
 * newInstance puts the button text and the offer into the arguments Bundle, which survives
 * recreation. The FragmentManager and the listener, however, sit in plain fields that a recreated
 * dialog does not get back. show must follow newInstance on the same object because it uses the
 * stored manager. onCreateView reads the arguments to fill the coin text and the confirm button,
 * and forwards taps to the listener if one is set.
 */
package com.zalnotix.live.ui.adsgetcoin;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnotix.live.R;
import com.zalnotix.live.ui.adsgetcoin.bean.CoinOffer;

/**
 * Shows the coins a watched video earned; the confirm button calls the confirm listener.
 */
public class RewardDialog extends DialogFragment {
    private FragmentManager manager;
    private View.OnClickListener confirmListener;

    public static RewardDialog newInstance(FragmentManager fm, boolean cancelable, String okText, CoinOffer offer) {
        RewardDialog dialog = new RewardDialog();
        dialog.manager = fm;
        dialog.setCancelable(cancelable);
        Bundle bundle = new Bundle();
        bundle.putString("OK_TEXT", okText);
        bundle.putSerializable("OFFER", offer);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void show() {
        show(manager, "RewardDialog");
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ads_reward_dialog, container, false);
        // A missing offer shows +0 instead of failing.
        CoinOffer offer = (CoinOffer) getArguments().getSerializable("OFFER");
        ((TextView) view.findViewById(R.id.tv_reward_coin)).setText("+" + (offer == null ? 0 : offer.getCoin()));
        TextView confirm = view.findViewById(R.id.tv_confirm);
        confirm.setText(getArguments().getString("OK_TEXT"));
        // The listener is read at tap time, so it may be set after the view exists; with none set,
        // a tap does nothing and the dialog stays open.
        confirm.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        });
        return view;
    }
}
