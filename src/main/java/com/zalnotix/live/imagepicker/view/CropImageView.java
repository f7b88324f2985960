/*
 * Namespace for the crop-frame shape enum, whose only shape is a rectangle.
 */
package com.zalnotix.live.imagepicker.view;

/**
 * Crop frame shapes of the picker.
 */
public class CropImageView {

    public enum CropMode {
        RECTANGLE
    }
}
