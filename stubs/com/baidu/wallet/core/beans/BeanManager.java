// Stand-in for the wallet SDK's request registry: requests are kept by owner tag so an owner can cancel them.
package com.baidu.wallet.core.beans;

import com.baidu.apollon.beans.NetworkBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeanManager {

    private static final BeanManager INSTANCE = new BeanManager();

    private final Map<String, List<NetworkBean>> beans = new HashMap<String, List<NetworkBean>>();

    public static BeanManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addBean(String tag, NetworkBean bean) {
        List<NetworkBean> list = beans.get(tag);
        if (list == null) {
            list = new ArrayList<NetworkBean>();
            beans.put(tag, list);
        }
        list.add(bean);
    }

    public synchronized void removeBean(NetworkBean bean) {
        bean.destroyBean();
        for (List<NetworkBean> list : beans.values()) {
            list.remove(bean);
        }
    }

    public synchronized void removeAllBeans(String tag) {
        List<NetworkBean> list = beans.remove(tag);
        if (list != null) {
            for (NetworkBean bean : list) {
                bean.destroyBean();
            }
        }
    }
}
