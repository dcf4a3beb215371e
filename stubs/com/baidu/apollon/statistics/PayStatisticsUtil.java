// Stand-in for the wallet SDK base library (PayStatisticsUtil): not reached on the start path, so it stays empty.
package com.baidu.apollon.statistics;

public class PayStatisticsUtil {
}
