// Stand-in for the wallet SDK's request result callback.
package com.baidu.apollon.beans;

public interface IBeanResponseCallback {
    void onBeanExecSuccess(int beanId, Object result, String requestId);

    void onBeanExecFailure(int beanId, int errCode, String errMsg);
}
