/*
 * Shows a dialog of country icons loaded from the server in a five-column grid, marking the one
 * whose id was passed in. A tap hands that country's id to the select listener and then dismisses,
 * and any dismissal is forwarded to the dismiss listener. The country request starts when the view
 * is created and is disposed when the view is destroyed, so a late answer does not reach a
 * torn-down list. Build it with newInstance, set the listeners, then call show.
 */
package com.zalnotix.live.ui.home.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnotix.live.R;
import com.zalnotix.live.base.BaseDialog;
import com.zalnotix.live.base.common.utils.ObjectUtils;
import com.zalnotix.live.databinding.SimpleViewBinding;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.network.responses.CountryInfo;
import com.zalnotix.live.utils.DisposableUtils;
import com.zalnotix.live.utils.ToastUtils;
import com.zalnotix.live.widget.CustomGridLayoutManager;

import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The feed's country picker: the server's countries as icons, the current one highlighted. A pick
 * is handed to the select listener (as the country id) and closes the dialog.
 */
public class SwitchDialog extends BaseDialog<SimpleViewBinding> {

    public interface OnSelectListener {
        void onSelect(int countryId);
    }

    private OnSelectListener onSelectListener;
    private DialogInterface.OnDismissListener onDismissListener;
    private Disposable disposable;

    public static SwitchDialog newInstance(FragmentManager fragmentManager, int selectedCountryId) {
        // The manager is attached here so that show() without arguments has one to use.
        SwitchDialog dialog = new SwitchDialog();
        dialog.attachManager(fragmentManager);
        Bundle args = new Bundle();
        // The key says index, but the value stored is a country id, and CountryAdapter compares it
        // with each country's id.
        args.putInt("selected_index", selectedCountryId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_country;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    public void show() {
        show(fragmentManager);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CountryAdapter adapter = new CountryAdapter(getArguments().getInt("selected_index"));
        RecyclerView list = view.findViewById(R.id.recycler_view);
        // Five icons per row; the adapter stays empty until the country list arrives.
        list.setLayoutManager(new CustomGridLayoutManager(getContext(), 5));
        adapter.bindToRecyclerView(list);
        // The position is resolved against the adapter's data at click time, so it refers to the
        // list currently shown.
        adapter.setOnItemClickListener((quickAdapter, itemView, position) -> onCountryClick(adapter.getData().get(position)));
        disposable = ApiManager.getInstance().getCountryList(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A response that is not a success leaves the grid empty with no message; only
                    // a request failure shows the error toast.
                    if (ObjectUtils.isSuccess(response)) {
                        adapter.setNewData(response.getData());
                    }
                }, error -> ToastUtils.showErrorToast(1000));
    }

    private void onCountryClick(CountryInfo country) {
        // The dialog closes after a tap even when no listener is set.
        if (onSelectListener != null) {
            onSelectListener.onSelect(country.getId());
        }
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base handling runs first, then the caller's listener, which fires for back presses
        // and outside taps as well as picks.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onDestroyView() {
        DisposableUtils.dispose(disposable);
        super.onDestroyView();
    }

    private static class CountryAdapter extends BaseQuickAdapter<CountryInfo, BaseViewHolder> {
        /**
         * Fixed for the adapter's life; a different selection needs a new dialog.
         */
        private final int selectedId;

        CountryAdapter(int selectedId) {
            super(null);
            this.selectedId = selectedId;
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false));
        }

        @Override
        protected void convert(BaseViewHolder helper, CountryInfo item) {
            ImageView icon = helper.itemView.findViewById(R.id.img_country);
            Glide.with(icon).load(item.getIconUrl()).into(icon);
            // Both selected state and background are set in each branch, because bound cells are
            // reused and would otherwise keep an earlier item's highlight; 0 clears the color to
            // transparent.
            helper.itemView.setSelected(item.getId() == selectedId);
            helper.itemView.setBackgroundColor(item.getId() == selectedId ? 0xFFFFE0B2 : 0);
        }
    }
}
