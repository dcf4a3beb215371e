// Stand-in for the sign-in SDK (ImageCropCallback): not reached on the start path, so it stays empty.
package com.baidu.sapi2.callback;

public class ImageCropCallback {
    public static class ImageCropResult {
    }
}
