/*
 * Shows a list of tags as checkable rows. The rows that appear checked come from the position list
 * given to setCheckedPositions. Each row's name is the localized tag name or, if there is none,
 * the tag's own name. A tap forwards the row position to the listener and marks that row checked
 * on screen. The position list itself is not changed here, so the caller must update it and rebind
 * for the state to last.
 */
package com.zalnotix.live.ui.me.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnotix.live.R;
import com.zalnotix.live.i18n.NameResolver;
import com.zalnotix.live.ui.me.bean.AppConfig;
import com.zalnotix.live.ui.me.view.CheckableLayout;
import com.zalnotix.live.ui.me.view.OnItemClickListener;
import com.zalnotix.live.utils.AppContext;

import java.util.List;

public class CheckableAdapter extends RecyclerView.Adapter
{

    private Context context;
    private List<AppConfig.AppTag> items;
    /**
     * Must be set before the first bind, because binding calls contains on it.
     */
    private List<Integer> checkedPositions;

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * context may be null; holder creation then falls back to the parent's context.
     */
    public CheckableAdapter(Context context, List<AppConfig.AppTag> items) {
        this.context = context;
        this.items = items;
    }

    public void setCheckedPositions(List<Integer> pos) {
        checkedPositions = pos;
    }






    public class CheckableHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        CheckableLayout checkableLayout;

        public CheckableHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.alive_type_tv);
            checkableLayout = itemView.findViewById(R.id.root_layout);
        }
    }

    @NonNull
    public CheckableHolder createCheckableHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler, parent, false);
        return new CheckableHolder(view);
    }


    /**
     * Checked rows get the white text colour and all other rows get the other colour, so a
     * recycled row always takes the state of its new position.
     */
    public void bindCheckableHolder(@NonNull CheckableHolder holder, int position) {
        if (checkedPositions.contains(position)) {
            holder.checkableLayout.setChecked(true);
            holder.titleView.setTextColor(AppContext.get().getColor(R.color.colorWhite));
        } else {
            holder.checkableLayout.setChecked(false);
            holder.titleView.setTextColor(AppContext.get().getColor(R.color.black_90p_color));
        }
        AppConfig.AppTag appTag = items.get(position);
        String name = NameResolver.getTagName(String.valueOf(appTag.getId()));
        if (TextUtils.isEmpty(name)) {
            holder.titleView.setText(appTag.getTagName());
        } else {
            holder.titleView.setText(name);
        }
      // With no listener set, rows get no click handler; a listener set later reaches only the
      // rows bound after that.
      if (listener != null) {
            holder.itemView.setOnClickListener(view -> onItemViewClick(holder, view));
        }
    }

    private void onItemViewClick(CheckableHolder holder, View view) {
        // The position is read at tap time, so it reflects the current layout rather than the
        // layout at bind time.
        int position = holder.getLayoutPosition();
        listener.onItemClick(holder.itemView, position);
        // Only the tapped row is checked here; other rows are not unchecked.
        holder.checkableLayout.setChecked(true);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCheckableHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindCheckableHolder((CheckableHolder) holder, position);
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}
