// Stand-in for the wallet SDK's screen base that receives request results: success goes to handleResponse, failure to handleFailure.
package com.baidu.wallet.core.beans;

import com.baidu.apollon.beans.IBeanResponseCallback;
import com.baidu.apollon.utils.GlobalUtils;
import com.baidu.wallet.core.BaseActivity;

public abstract class BeanActivity extends BaseActivity implements IBeanResponseCallback {

    public abstract void handleResponse(int beanId, Object result, String responseString);

    /** Default failure handling: the server's message is shown. */
    public void handleFailure(int beanId, int errCode, String errMsg) {
        GlobalUtils.toast(this, errMsg);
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
