/*
 * Frame layout that shows exactly one of its four state views at a time. After inflation it sorts
 * its layout children into slots, adds code-built views for any missing error, empty or loading
 * slot, and starts in the content state.
 */
package com.zalnotix.live.base.recyclerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * States: 0 content, 1 error, 2 empty, 3 loading. The first plain child of the layout is the
 * content; ErrorView/EmptyView children are used when present, otherwise they are created.
 */
public class MultiStateView extends FrameLayout {
    /**
     * Indexed by state number as in the class comment; slot 0 stays null if the layout has no
     * plain child.
     */
    private final View[] views = new View[4];

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are scanned in layout order: the first plain child becomes content and the
        // second becomes loading, while any further plain children get no slot and stay visible
        // whatever the state.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ErrorView) {
                views[1] = child;
            } else if (child instanceof EmptyView) {
                views[2] = child;
            } else if (views[0] == null) {
                views[0] = child;
            } else if (views[3] == null) {
                views[3] = child;
            }
        }
        if (views[1] == null) {
            views[1] = new ErrorView(getContext());
            addView(views[1], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (views[2] == null) {
            views[2] = new EmptyView(getContext());
            addView(views[2], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (views[3] == null) {
            views[3] = new ProgressBar(getContext());
            addView(views[3], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        }
        // Showing content here hides the error, empty and loading views that were just added.
        setViewState(0);
    }

    public View getView(int state) {
        // There is no bounds check, so a state outside 0–3 throws ArrayIndexOutOfBoundsException.
        return views[state];
    }

    public void setViewState(int state) {
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null) {
                // A state outside 0–3 matches no slot, so every slotted view is hidden.
                views[i].setVisibility(i == state ? VISIBLE : GONE);
            }
        }
    }
}
