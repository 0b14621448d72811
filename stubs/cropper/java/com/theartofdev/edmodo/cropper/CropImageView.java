package com.theartofdev.edmodo.cropper;

/**
 * Stand-in for the image cropper library (no registry serves it): only the guideline setting the
 * callers pass to {@link CropImage.ActivityBuilder#setGuidelines}. The stand-in's crop screen crops
 * at once without showing a crop frame, so no guidelines are drawn.
 */
public class CropImageView {

    /**
     * When guidelines are shown over the crop frame.
     */
    public enum Guidelines {
        ON
    }
}
