/*
 * Defines the string keys used to pass route-pass arguments. It also keeps two process-wide static
 * values: a source tag that is read and written through instance methods, and a clear-stack flag.
 */
package com.baidu.baidumaps.route.pass;

import com.baidu.mapframework.app.mvc.BaseController;

public class PassRouteArgs extends BaseController {
    public static final String FROM_KEY = "from";
    public static final String TAXI_KEY = "taxi";
    public static final String TRACK_KEY = "track";
    public static final String SEGMENT_KEY = "Segment";
    public static final String FROM_RESULT_LIST_KEY = "FROM_RESULT_LIST";
    public static final String CLEAR_STACK_KEY = "is_clear_stack";
    public static final String FROM_LOCAL_QUICK_KEY = "from_local_quick";

    /**
     * This field is static even though it is reached through instance methods, so every instance
     * shares one value. It stays null until setFromSource is called.
     */
    private static String fromSource = null;
    public String getFromSource(){
        return fromSource;
    }
    public void setFromSource(String fromParam){
        fromSource = fromParam;
    }

    /**
     * The flag starts as true, so isClearStack reports true until setClearStack(false) is called.
     */
    private static boolean clearStack = true;
    public static boolean isClearStack(){
        return clearStack;
    }
    public static void setClearStack(boolean mClearStack){
        clearStack = mClearStack;
    }

    public static final String REGION_INNER_KEY = "region_inner";
}
