// Stand-in for the map engine's custom my-location icon: image, size, name and whether it turns with the heading.
package com.baidu.platform.comapi.map;

import android.graphics.Bitmap;

public class OverlayLocationData {
    private Bitmap image;
    private int imgHeight;
    private int imgWidth;
    private String imgName;
    private int rotation;

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getImgName() {
        return imgName;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }
}
