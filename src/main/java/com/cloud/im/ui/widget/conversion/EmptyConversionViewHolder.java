/*
 * A conversation row holder with no views of its own: binding runs the base bind, then always
 * hides the menu layout.
 */
package com.cloud.im.ui.widget.conversion;

import android.support.annotation.NonNull;
import android.view.View;

import com.cloud.im.model.chat.CallSignal;

public class EmptyConversionViewHolder extends BaseConversionViewHolder {

    public EmptyConversionViewHolder(@NonNull View itemView, @NonNull ConversionListener listener) {
        super(itemView, listener);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void bind(CallSignal model, int position) {
        super.bind(model, position);

        // Hidden after the base bind, so this overrides whatever that bind set.
        menuLayout.setVisibility(View.GONE);
    }
}
