// Stand-in for the wallet SDK's chosen pay method.
package com.baidu.wallet.paysdk.precashier;

public class PrecashierModifyPayTypeDefaultData {
    public String defaultType;
    public boolean updated;
    public String balance_amount;
    public Card card;
    private String originalHttpResponse;

    public static class Card {
        public String single_quota;
        public String single_limit;
        public String day_limit;
        public String month_limit;
        public String account_no;
        public String bank_name;
    }

    public String getOriginalHttpResponse() {
        return originalHttpResponse;
    }
}
