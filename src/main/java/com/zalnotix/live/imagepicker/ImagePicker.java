/*
 * One process-wide settings object: a caller sets the loader, crop mode and sizes before the
 * picker is shown, and the getters hand them back. Values stay until they are overwritten, so each
 * caller should set every option it relies on instead of assuming defaults.
 */
package com.zalnotix.live.imagepicker;

import com.zalnotix.live.imagepicker.loader.ImageLoader;
import com.zalnotix.live.imagepicker.view.CropImageView;

/**
 * Settings of the image picker, shared by the screen that opens it and ImageGridActivity.
 */
public class ImagePicker {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final ImagePicker instance = new ImagePicker();

    /**
     * Null until setImageLoader is called; getImageLoader returns whatever was set last.
     */
    private ImageLoader imageLoader;
    private boolean multiMode;
    /**
     * This is the only option with a non-default starting value; the others begin as false or 0.
     */
    private CropImageView.CropMode cropStyle = CropImageView.CropMode.RECTANGLE;
    /**
     * The focus pair and the output pair are independent sizes, and all four read 0 until they are
     * set.
     */
    private int focusWidth;
    private int focusHeight;
    private int outputWidth;
    private int outputHeight;
    private boolean crop;
    private boolean saveRectangle;
    private boolean selectLimit;

    public static ImagePicker getInstance() {
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void setCropStyle(CropImageView.CropMode cropStyle) {
        this.cropStyle = cropStyle;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public void setSelectLimit(boolean selectLimit) {
        this.selectLimit = selectLimit;
    }
}
