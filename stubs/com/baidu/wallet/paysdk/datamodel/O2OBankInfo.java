// Stand-in for the wallet SDK's one pay method (card or balance) of the pay-code screen.
package com.baidu.wallet.paysdk.datamodel;

import java.io.Serializable;

public class O2OBankInfo implements Serializable {
    public String pay_type;
    public String card_no;
    public String card_type;
    public String display_name;
    public String bank_url;
    public String enabled;
}
