/*
 * Holds the view binder that an InMobi native-ad renderer for MoPub lays out with. The binder is
 * made through its nested Builder, which is constructed with a layout id, chained through
 * setter-style calls and finished by build. The binder that results carries that layout id into
 * the renderer.
 */
package com.zalnotix.live.ads.mopub.nativeads;

import com.mopub.nativeads.MoPubAdRenderer;

/**
 * MoPub renderer for InMobi native ads, laid out by an InMobiViewBinder.
 */
public class InMobiAdRenderer implements MoPubAdRenderer {

    private final InMobiViewBinder viewBinder;

    public InMobiAdRenderer(InMobiViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    public static class InMobiViewBinder {

        /**
         * Package-visible, so code in this package can read the layout id directly.
         */
        final int layoutId;

        /**
         * Private, so binders come only from Builder.build.
         */
        private InMobiViewBinder(int layoutId) {
            this.layoutId = layoutId;
        }

        public static class Builder {

            private final int layoutId;

            public Builder(int layoutId) {
                this.layoutId = layoutId;
            }

            public Builder mainImageId(int id) {
                return this;
            }

            public Builder iconImageId(int id) {
                return this;
            }

            public Builder titleId(int id) {
                return this;
            }

            public Builder textId(int id) {
                return this;
            }

            public Builder callToActionId(int id) {
                return this;
            }

            public Builder privacyInformationIconImageId(int id) {
                return this;
            }

            /**
             * Each call makes a new binder with the Builder's layout id.
             */
            public InMobiViewBinder build() {
                return new InMobiViewBinder(layoutId);
            }
        }
    }
}
