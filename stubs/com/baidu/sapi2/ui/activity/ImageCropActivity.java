// Stand-in for the sign-in SDK (ImageCropActivity): not reached on the start path, so it stays empty.
package com.baidu.sapi2.ui.activity;

public class ImageCropActivity {
}
