// Stand-in for the wallet SDK's payment request factory.
package com.baidu.wallet.paysdk.beans;

import android.content.Context;

import com.baidu.apollon.beans.NetworkBean;
import com.baidu.wallet.core.beans.BeanManager;

public class PayBeanFactory {

    private static final PayBeanFactory INSTANCE = new PayBeanFactory();

    public static PayBeanFactory getInstance() {
        return INSTANCE;
    }

    /** Makes the request with the given id, kept under the owner's tag; null for an unknown id. */
    public NetworkBean getBean(Context context, int beanId, String tag) {
        NetworkBean bean;
        switch (beanId) {
            case 6:
                bean = new UserInfoBean(context);
                break;
            case 525:
                bean = new WalletInterfaceBean(context);
                break;
            default:
                return null;
        }
        BeanManager.getInstance().addBean(tag, bean);
        return bean;
    }
}
