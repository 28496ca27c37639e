/*
 * Holds the url of one gallery image, read from IMAGEGALLERY.
 */
package com.lorbemex.omclasses.model;

public class OMImageGalleryModel {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
