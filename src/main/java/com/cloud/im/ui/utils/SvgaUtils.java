/*
 * Parses the named SVGA asset with SVGAParser. When the completion callback fires, the parsed
 * video is wrapped in an SVGADrawable, set on the view and started. A parse error leaves the view
 * as it was.
 */
package com.cloud.im.ui.utils;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays an SVGA animation from the assets in a view.
 */
public class SvgaUtils {

    public static void play(String assetName, final SVGAImageView imageView) {
        new SVGAParser(imageView.getContext()).parse(assetName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                imageView.setImageDrawable(new SVGADrawable(videoItem));
                imageView.startAnimation();
            }

            @Override
            public void onError() {
            }
        });
    }
}
