// Stand-in for the sign-in SDK's avatar crop hook.
package com.baidu.sapi2.callback;

import android.content.Context;
import android.net.Uri;

public interface ImageCropCallback {

    void onImageCrop(Context context, Uri uri, ImageCropResult result);

    interface ImageCropResult {
        void onImageResult(String base64Image);
    }
}
