package com.zalnotix.live.utils;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class SvgaLoader {
    public static void load(String assetName, SVGAImageView imageView) {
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
