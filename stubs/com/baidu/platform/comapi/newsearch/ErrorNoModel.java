// Stand-in for the search client's error numbering: the error a request of a result type reports for a base code.
package com.baidu.platform.comapi.newsearch;

public class ErrorNoModel {
    /** The stand-in keeps one numbering for all result types, so the base code is the error. */
    public static int getBaselineError(int resultType, int code) {
        return code;
    }
}
