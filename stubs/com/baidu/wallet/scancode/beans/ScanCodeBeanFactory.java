// Stand-in for the wallet SDK's pay-code request factory.
package com.baidu.wallet.scancode.beans;

import android.content.Context;

import com.baidu.apollon.beans.NetworkBean;
import com.baidu.wallet.core.beans.BeanManager;

public class ScanCodeBeanFactory {

    private static final ScanCodeBeanFactory INSTANCE = new ScanCodeBeanFactory();

    public static ScanCodeBeanFactory getInstance() {
        return INSTANCE;
    }

    /** Makes the request with the given id, kept under the owner's tag; null for an unknown id. */
    public NetworkBean getBean(Context context, int beanId, String tag) {
        NetworkBean bean;
        switch (beanId) {
            case 3338:
                bean = new ScanCodeCloseBean(context);
                break;
            case 53250:
                bean = new GetPayTypeInfoBean(context);
                break;
            case 53252:
                bean = new QueryPayResultBean(context);
                break;
            case 53255:
                bean = new OtpKeyBean(context);
                break;
            case 53257:
                bean = new QueryPayResultPushBean(context);
                break;
            default:
                return null;
        }
        BeanManager.getInstance().addBean(tag, bean);
        return bean;
    }
}
