// Stand-in for the wallet SDK's wallet entry-data answer.
package com.baidu.wallet.paysdk.datamodel;

public class WalletInterfaceResponse {
    public Object login_data;
    public Object unlogin_data;

    /** One wallet entry: 1 a web page, 2 a host page, 3 a wallet service. */
    public static class WalletModuleData {
        public int type;
        public String link_addr;
        public String with_anim;

        public boolean needAnim() {
            return !"0".equals(with_anim);
        }
    }
}
