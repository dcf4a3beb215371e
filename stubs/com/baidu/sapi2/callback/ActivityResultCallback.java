// Stand-in for the sign-in SDK's activity-result hook.
package com.baidu.sapi2.callback;

import android.content.Intent;

public interface ActivityResultCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
