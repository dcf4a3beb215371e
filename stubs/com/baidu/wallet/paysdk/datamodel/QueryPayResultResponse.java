// Stand-in for the wallet SDK's pay-code result answer.
package com.baidu.wallet.paysdk.datamodel;

public class QueryPayResultResponse {
    public int trans_status;
    public String trans_err_msg;
    public O2OTransInfo trans_info;
    public AuthInfo auth_info;
    public PayResult pay_result;

    public static class PayResult {
        public String coupon_msg;
        public String coupon_find_prompt;
        public String cash_amount;
        public String total_amount;
        public String discount_amount;
        public String pay_detail_info;
        public String paytype_info;
        public String discount_prefix;
        public String order_prefix;
        public String redirect_sp_succpage_remain_time;
    }

    public boolean checkResponseValidity() {
        return true;
    }
}
