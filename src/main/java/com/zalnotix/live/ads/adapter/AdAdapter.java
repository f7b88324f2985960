/*
 * Places one loaded native ad among the rows of a wrapped RecyclerView adapter. An observer on the
 * wrapped adapter forwards its change events. loadAds fills the shared nativeAd field, and every
 * position method branches on whether that field is null, so with no ad all positions pass
 * straight through. With an ad, slots 5, 11, 17 and so on show it, and every other slot maps back
 * to a wrapped position. Renderers must be registered before loadAds, because they are copied into
 * each request as it is made.
 */
package com.zalnotix.live.ads.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubNativeAdPositioning;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;
import com.zalnotix.live.ads.AdLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter to place native ad rows among its rows (shaped like MoPub's
 * MoPubRecyclerAdapter). Until an ad is loaded it shows the wrapped rows alone; then an ad row
 * follows every INTERVAL wrapped rows that have a row after them.
 */
public class AdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type returned for ad rows; the wrapped adapter must not use this value, or its rows
     * would be built as ad views.
     */
    private static final int AD_VIEW_TYPE = -100;
    /**
     * Wrapped rows per block; each block of INTERVAL + 1 slots ends in the ad slot.
     */
    private static final int INTERVAL = 5;
    private final Context context;
    private final RecyclerView.Adapter original;
    private final List<MoPubAdRenderer> renderers = new ArrayList<>();
    /**
     * The one ad shown in every ad slot; while it is null there are no ad rows and positions are
     * unshifted.
     */
    private NativeAd nativeAd;

    public AdAdapter(Context context, RecyclerView.Adapter original, MoPubNativeAdPositioning.MoPubServerPositioning positioning) {
        this.context = context;
        this.original = original;
        original.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(getAdjustedPosition(positionStart), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Before an ad loads, positions match one to one, so the event can pass through;
                // once ads are placed, an insert shifts which rows fall in ad slots, so the whole
                // list is refreshed.
                if (nativeAd == null) {
                    notifyItemRangeInserted(positionStart, itemCount);
                } else {
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                if (nativeAd == null) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                } else {
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is never mapped to adjusted positions; the whole list is refreshed
                // instead.
                notifyDataSetChanged();
            }
        });
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        renderers.add(renderer);
    }

    public void loadAds(String adUnitId, RequestParameters parameters) {
        // Each call builds a new request; on success the ad replaces any earlier one and the full
        // refresh makes the ad slots appear, while on failure the error is only logged and any
        // current ad stays.
        MoPubNative moPubNative = new MoPubNative(context, adUnitId, new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd ad) {
                nativeAd = ad;
                notifyDataSetChanged();
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                AdLog.logInfo("MoPub native feed onNativeFail error: " + errorCode);
            }
        });
        // Only renderers registered before this call reach the request.
        for (MoPubAdRenderer renderer : renderers) {
            moPubNative.registerAdRenderer(renderer);
        }
        moPubNative.makeRequest(parameters);
    }

    public void refreshAds(String adUnitId, RequestParameters parameters) {
        loadAds(adUnitId, parameters);
    }

    public void destroy() {
        // With the ad cleared, all position mapping treats the list as ad-free again.
        nativeAd = null;
    }

    /**
     * The position of a wrapped row in this adapter.
     */
    public int getAdjustedPosition(int originalPosition) {
        // Adds one slot for each full block of INTERVAL wrapped rows before this one: wrapped 5
        // becomes 5 + 1 = 6, and wrapped 12 becomes 12 + 2 = 14.
        return nativeAd == null ? originalPosition : originalPosition + originalPosition / INTERVAL;
    }

    private boolean isAd(int position) {
        // With INTERVAL 5, slots 5, 11 and 17 are ads, since each is the last slot of a 6-slot
        // block.
        return nativeAd != null && position % (INTERVAL + 1) == INTERVAL;
    }

    private int getOriginalPosition(int position) {
        // Inverse of getAdjustedPosition for non-ad slots: slot 6 gives 6 - 1 = 5, and slot 14
        // gives 14 - 2 = 12.
        return nativeAd == null ? position : position - position / (INTERVAL + 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AD_VIEW_TYPE) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass wrapped
            // around the view from AdapterHelper.
            return new RecyclerView.ViewHolder(new AdapterHelper(context, 0, INTERVAL)
                    .getAdView(null, parent, nativeAd, new ViewBinder.Builder(0).build())) {
            };
        }
        return original.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isAd(position)) {
            // The ad is first prepared against the row view and then rendered into it.
            nativeAd.prepare(holder.itemView);
            nativeAd.renderAdView(holder.itemView);
        } else {
            original.onBindViewHolder(holder, getOriginalPosition(position));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (isAd(position)) {
            // Ad rows ignore payloads and always get a full bind.
            onBindViewHolder(holder, position);
        } else {
            original.onBindViewHolder(holder, getOriginalPosition(position), payloads);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isAd(position) ? AD_VIEW_TYPE : original.getItemViewType(getOriginalPosition(position));
    }

    @Override
    public int getItemCount() {
        int count = original.getItemCount();
        // An ad follows a block only if a wrapped row comes after it, hence count - 1: 5 rows give
        // 5 slots with no trailing ad, and 6 rows give 6 + 1 = 7.
        return nativeAd == null || count == 0 ? count : count + (count - 1) / INTERVAL;
    }
}
