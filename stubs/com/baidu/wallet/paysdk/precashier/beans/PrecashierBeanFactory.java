// Stand-in for the wallet SDK's pre-cashier request factory.
package com.baidu.wallet.paysdk.precashier.beans;

import android.content.Context;

import com.baidu.apollon.beans.NetworkBean;
import com.baidu.wallet.core.beans.BeanManager;

public class PrecashierBeanFactory {

    private static final PrecashierBeanFactory INSTANCE = new PrecashierBeanFactory();

    public static PrecashierBeanFactory getInstance() {
        return INSTANCE;
    }

    /** Makes the request with the given id, kept under the owner's tag; null for an unknown id. */
    public NetworkBean getBean(Context context, int beanId, String tag) {
        NetworkBean bean;
        switch (beanId) {
            case 1:
                bean = new PrecashierDefaultPayTypeBean(context);
                break;
            default:
                return null;
        }
        BeanManager.getInstance().addBean(tag, bean);
        return bean;
    }
}
