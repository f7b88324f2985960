/*
 * Shows a list of NationItem and marks the one whose code equals selectedNation. setItems hands
 * the list to BaseQuickAdapter, and convert draws each cell from the selection as it stands at
 * bind time.
 */
package com.zalnotix.live.ui.anchorplaza.nation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnotix.live.R;
import com.zalnotix.live.ui.anchorplaza.item.NationItem;

import java.util.List;

/**
 * The plaza's nation filter: icon and code of each nation, the selected one highlighted.
 */
public class NationAdapter extends BaseQuickAdapter<NationItem, BaseViewHolder> {
    private String selectedNation;

    public NationAdapter() {
        super(null);
    }

    public void setItems(List<NationItem> items) {
        setNewData(items);
    }

    public void setSelectedNation(String code) {
        // Only the field changes here; cells already drawn keep their old highlight until they are
        // bound again.
        selectedNation = code;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.header_nation_item, parent, false));
    }

    @Override
    protected void convert(BaseViewHolder helper, NationItem item) {
        View view = helper.itemView;
        ImageView icon = view.findViewById(R.id.img_nation);
        Glide.with(icon).load(item.getIconUrl()).into(icon);
        ((TextView) view.findViewById(R.id.tv_nation)).setText(item.getCode());
        // With no nation selected yet, selectedNation is null, equals returns false, and no cell
        // is highlighted.
        boolean selected = item.getCode().equals(selectedNation);
        view.setSelected(selected);
        // Color 0 is fully transparent. The background is reset for unselected cells because a
        // recycled view may still carry the highlight from an earlier bind.
        view.setBackgroundColor(selected ? 0xFFFFE0B2 : 0);
    }
}
