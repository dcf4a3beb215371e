package map.android.baidu.carowner.util;

import com.baidu.mapframework.component.comcore.manager.Session;
import com.baidu.mapframework.component.comcore.message.ComResponseHandler;

/**
 * Cold start of the car-owner component: it has nothing to answer, the caller's request simply
 * completes with the session.
 */
public class CarStartupHandler {

    public static void handle(ComResponseHandler<?> responseHandler, Session session) {
    }
}
