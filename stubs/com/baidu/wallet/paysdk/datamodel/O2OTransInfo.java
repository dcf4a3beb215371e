// Stand-in for the wallet SDK's transaction of a scanned pay code.
package com.baidu.wallet.paysdk.datamodel;

import java.io.Serializable;

public class O2OTransInfo implements Serializable {
    public String pay_code;
    public String sp_name;
    public String total_amount;
    public String goods_name;
    public String notify;
    public String score_tip;
    public String paytype_desc;
}
