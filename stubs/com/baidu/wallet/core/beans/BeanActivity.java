// Stand-in for the wallet SDK's screen base that receives request results: success goes to handleResponse,
// failure to handleFailure.
package com.baidu.wallet.core.beans;

import com.baidu.apollon.beans.IBeanResponseCallback;
import com.baidu.apollon.utils.GlobalUtils;
import com.baidu.apollon.utils.ResUtils;
import com.baidu.wallet.core.BaseActivity;

public abstract class BeanActivity extends BaseActivity implements IBeanResponseCallback {

    public abstract void handleResponse(int beanId, Object result, String responseString);

    /** Network failure code of a request. */
    public static final int ERR_NETWORK = -8;

    /** Common failure handling: a lost network is told; screens show other messages themselves. */
    public void handleFailure(int beanId, int errCode, String errMsg) {
        if (errCode == ERR_NETWORK) {
            GlobalUtils.toast(this, ResUtils.getString(this, "ebpay_no_network"));
        }
    }

    @Override
    public void onBeanExecSuccess(int beanId, Object result, String requestId) {
        if (!isFinishing()) {
            handleResponse(beanId, result, requestId);
        }
    }

    @Override
    public void onBeanExecFailure(int beanId, int errCode, String errMsg) {
        if (!isFinishing()) {
            handleFailure(beanId, errCode, errMsg);
        }
    }
}
