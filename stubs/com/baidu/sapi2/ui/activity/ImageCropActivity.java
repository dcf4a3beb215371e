// Stand-in for the sign-in SDK's avatar crop screen; it is never registered, so nothing starts it.
package com.baidu.sapi2.ui.activity;

import android.app.Activity;

public class ImageCropActivity extends Activity {
    public static final String EXTRA_IMAGE = "extra_image";
}
