// Stand-in for the wallet SDK's statistics event names used by the pay-code screen.
package com.baidu.wallet.base.statistics;

public final class StatServiceEvent {
    public static final String REFRESH_PAYCODE_BY_TIMER = "refreshPayCodeByTimer";
    public static final String REFRESH_PAYCODE_BY_CHANGE_CARD = "refreshPayCodeByChangeCard";
    public static final String REFRESH_PAYCODE_BY_USER = "refreshPayCodeByUser";
    public static final String ENVENT_QUERY_PAYCODE_RESULT_RPT = "queryPayCodeResult";
    public static final String ENVENT_QUERY_PAYCODE_RET_PUSH = "queryPayCodeResultPush";
    public static final String RESPONSE_OF_QUERY_PAYCODE_RESULT = "responseOfQueryPayCodeResult";
    public static final String HANDLE_QUERY_PAYCODE_RESULT = "handleQueryPayCodeResult";
    public static final String CLICK_SCAN_CODE_USER_HELP = "clickScanCodeUserHelp";

    private StatServiceEvent() {
    }
}
