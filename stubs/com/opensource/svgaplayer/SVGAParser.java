// Stand-in for the SVGAPlayer parser: reads the asset's bytes and parses nothing; a missing asset reports onError.
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /**
     * Runs wholly on the caller's thread; the library parses in the background.
     */
    public void parse(String assetName, ParseCompletion completion) {
        byte[] bytes;
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (IOException e) {
            completion.onError();
            return;
        }
        completion.onComplete(new SVGAVideoEntity(bytes));
    }
}
