// Stand-in for the map engine's custom my-location icon: image, size, name and whether it turns with the heading.
package com.baidu.platform.comapi.map;

import android.graphics.Bitmap;

public class OverlayLocationData {
    private Bitmap image;

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setImgHeight(int imgHeight) {
    }

    public void setImgWidth(int imgWidth) {
    }

    public void setImgName(String imgName) {
    }

    public void setRotation(int rotation) {
    }
}
