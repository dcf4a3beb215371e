// Stand-in for the navigation engine's disclaimer answer listener.
package com.baidu.navisdk.ui.disclaimer.data;

public interface DisclaimerListener {
    void onCancel();

    void onAgree();
}
