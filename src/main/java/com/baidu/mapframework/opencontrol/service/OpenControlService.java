/*
 * Started service that lets another app drive the map. onStartCommand accepts only the request
 * action, requires four non-empty string extras and hands the content string to a
 * DefaultDispatcher. The dispatcher's reply, or an error text if it throws, goes back through
 * sendResult. sendResult starts a service in the caller's package and echoes the transaction
 * string so the caller can match each reply to its request. Binding is not supported.
 */
package com.baidu.mapframework.opencontrol.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapframework.opencontrol.dispatch.DefaultDispatcher;
import com.baidu.mapframework.opencontrol.dispatch.DispatchCallback;
import com.baidu.mapframework.opencontrol.dispatcher.DispatchException;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.LogUtil2;

/**
 * 程序提供service，dispatch请求
 * 接收到的intent提取对应字段：包名、版本、内容、标识，然后调用dispatcher分发，结果处理都放在callback的方法中一起处理
 *
 */
public class OpenControlService extends Service {

    private static final String TAG = OpenControlService.class.getName();

    /**
     * Incoming intents must carry the request action; replies are sent with the respond action.
     */
    private static final String ACTION_REQUEST = "com.baidu.baidumaps.opencontrol.ACTION.REQUEST";
    private static final String ACTION_RESPOND = "com.baidu.baidumaps.opencontrol.ACTION.RESPOND";

    /**
     * Appended to the caller's package name to form the reply service class, e.g. com.example.car
     * becomes com.example.car.BDEntryService.
     */
    private static final String SERVICE_CLASS_SUFFIX = ".BDEntryService";

    // for request
    private static final String PACKAGE_NAME_KEY = "package_name";
    private static final String VERSION_KEY = "version";

    private static final String REQUEST_CONTENT_KEY = "content";
    private static final String REQUEST_TRANSACTION_KEY = "transaction";

    // for respond
    private static final String RESPOND_CONTENT_KEY = "content";
    private static final String RESPOND_TRANSACTION_KEY = "transaction";

    /**
     * The dispatcher keeps no per-request state, so every request handled by this service instance
     * shares this one object.
     */
    private DefaultDispatcher dispatcher = new DefaultDispatcher();


    /**
     * Static and built on the application context, so the dispatch callback can reply after
     * onStartCommand has returned. Both package and class are set on the intent. Any exception
     * while building or starting it is logged and swallowed, so the requester then receives
     * nothing.
     */
    public static void sendResult(String resultString, String packageName, String transaction) {
        try {
            LogUtil2.e(TAG, "sendBackEntryService: send " + resultString + " " + packageName + " " + transaction);
            Intent intent = new Intent();
            intent.setAction(ACTION_RESPOND);
            intent.setPackage(packageName);
            intent.setClassName(packageName, packageName + SERVICE_CLASS_SUFFIX);
            intent.putExtra(RESPOND_CONTENT_KEY, resultString);
            intent.putExtra(RESPOND_TRANSACTION_KEY, transaction);
            AppContext.getContext().startService(intent);
        } catch (Exception e) {
            LogUtil2.logException(TAG, "sendBackEntryService: onException ", e);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; requests arrive only through startService.
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or one with any other action is logged and ignored, with no reply.
        if (intent != null && TextUtils.equals(intent.getAction(), ACTION_REQUEST)) {
            final String packageName = intent.getStringExtra(PACKAGE_NAME_KEY);
            String version = intent.getStringExtra(VERSION_KEY);
            String content = intent.getStringExtra(REQUEST_CONTENT_KEY);
            final String transaction = intent.getStringExtra(REQUEST_TRANSACTION_KEY);

            // If any of the four extras is empty, the request is only logged and no reply is sent,
            // even when package and transaction are present. version is checked but otherwise used
            // only in the log.
            if (!TextUtils.isEmpty(packageName)
                    && !TextUtils.isEmpty(version)
                    && !TextUtils.isEmpty(content)
                    && !TextUtils.isEmpty(transaction)) {
                try {
                    Log.d(TAG, "onStartCommand: dispatch " + packageName + " " + version + " " + content + " " + transaction);
                    // packageName and transaction are final so the anonymous callback can capture
                    // them; each call to onResult sends one reply to the requester.
                    dispatcher.dispatch(content, new DispatchCallback() {
                        @Override
                        public void onResult(String result) {
                            Log.d(TAG, "onStartCommand: onValue " + result);
                            sendResult(result, packageName, transaction);
                        }
                    });

                } catch (DispatchException e) {
                    Log.d(TAG, "onStartCommand: onException " + e.getMessage());
                    // Parse and runtime failures reach the caller as plain text prefixed with
                    // error, not as JSON, under the same transaction.
                    sendResult("error " + e.getMessage(), packageName, transaction);
                }

            } else {
                Log.d(TAG, "onStartCommand: params not enough "
                        + packageName + " " + version + " " + content + " " + transaction);
            }
        } else {
            Log.d(TAG, "onStartCommand: wrong intent " + intent);
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service to
        // redeliver this request.
        return START_NOT_STICKY;
    }
}
