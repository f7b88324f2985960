/*
 * Reads an image's size and format without decoding its pixels, then decodes a smaller bitmap and
 * turns it upright using the EXIF orientation tag. readImageInfo reports width and height as the
 * image appears after rotation. decodeSampled passes that size to calcSampleSize, decodes the file
 * with the chosen factor, and rotates the result by the angle from getExifRotation. No state is
 * kept between calls, and errors are printed and swallowed, which leaves default values or null.
 */
package com.cloud.im.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.cloud.im.utils.CheckUtil;
import com.cloud.im.model.message.ImageMessage;

import java.io.IOException;

public class BitmapUtils {

    /**
     * Only the bounds are decoded, so no pixel memory is used. If decoding throws, the result
     * keeps width and height 0 and loaded false. type stays null when no MIME type is found, and
     * any MIME type other than one ending in image/gif counts as NORMAL.
     */
    public static ImageInfo readImageInfo(String path) {
        ImageInfo info = new ImageInfo();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        int degree = getExifRotation(path);

        try {
            BitmapFactory.decodeFile(path, options);

            // A 90 or 270 degree tag means the stored pixels lie sideways, so a stored 4000x3000
            // image is reported as width 3000 and height 4000.
            if (degree == 90 || degree == 270) {
                info.height = options.outWidth;
                info.width = options.outHeight;
            } else {
                info.height = options.outHeight;
                info.width = options.outWidth;
            }
            info.loaded = true;

            String mime = options.outMimeType;
            if (mime != null) {
                if (mime.toLowerCase().endsWith("image/gif")) {
                    info.type = ImageMessage.ImageType.GIF;
                } else {
                    info.type = ImageMessage.ImageType.NORMAL;
                }

            }
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * Returns null for an empty path, or when decoding fails or runs out of memory; max only
     * roughly bounds the longer side, since the factor is rounded.
     */
    public static Bitmap decodeSampled(String path, int max) {
        if (CheckUtil.isEmpty(path)) {
            return null;
        }
        ImageInfo info = readImageInfo(path);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // The decoder may round this factor down to a power of two, so the decoded image can be
        // larger than the factor alone suggests.
        options.inSampleSize = calcSampleSize(info, max);

        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError err) {
            // On running out of memory, a collection is requested and null is returned without a
            // retry.
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bitmap != null) {
            int degree = getExifRotation(path);
            return rotateBitmap(degree, bitmap);
        }

        return bitmap;
    }

    /**
     * Divides the longer side by max and rounds to the nearest whole number; below max the factor
     * stays 1. For example, width 4000, height 3000 and max 1000 give 4, and a longer side of 1500
     * gives 1.5, which rounds to 2.
     */
    private static int calcSampleSize(ImageInfo info, int max) {
        int width = info.width;
        int height = info.height;

        int sampleSize = 1;

        if (height >= width) {
            if (height >= max) {
                sampleSize = (int) Math.round((double) height / max);
            }
        } else {
            if (width >= max) {
                sampleSize = (int) Math.round((double) width / max);
            }
        }

        return sampleSize;

    }

    /**
     * Returns 0 for normal orientation, for flip or transpose tags, for a missing tag, and for a
     * file that cannot be read.
     */
    public static int getExifRotation(String path) {
        int degree = 0;
        try {
            ExifInterface oldExif = new ExifInterface(path);
            int rotate = oldExif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (rotate) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * The new bitmap is sized to the rotated bounds, and the final true requests filtering.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
