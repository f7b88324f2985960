/*
 * Gives a RelativeLayout a checked state that its background and child drawables can react to
 * through state_checked. setChecked and toggle change the flag, and refreshDrawableState makes the
 * framework call onCreateDrawableState, which merges the checked state into the drawable state it
 * returns.
 */
package com.zalnotix.live.ui.me.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

/**
 * The type Checkable layout.
 */
public class CheckableLayout extends RelativeLayout implements Checkable {

        /**
         * Read by onCreateDrawableState through isChecked; false until setChecked(true) or toggle
         * sets it.
         */
        private boolean checked;

        /**
         * Instantiates a new Checkable layout.
         *
         * @param context the context
         * @param attrs   the attrs
         */
        public CheckableLayout(Context context, AttributeSet attrs) {
                         super(context, attrs);
                         }

        @Override
        public void setChecked(boolean checked) {
                             // Skipping equal values avoids a drawable-state refresh when nothing
                             // changed.
                             if (checked != this.checked) {
                                                                     this.checked = checked;
                                                                     refreshDrawableState();
        }
                                 }

        @Override
        public boolean isChecked() {
                                             return checked;
                                             }

        @Override
        public void toggle() {
                             setChecked(!checked);
                             }

        private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
                         // One extra slot is requested because mergeDrawableStates copies the
                         // single entry of CHECKED_STATE_SET into the array's free space.
                         final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
                         if (isChecked()) {
                                                                 mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
                                         return drawableState;
                                         }
}
