/*
 * Carries a component id, Bundle-based ComParams and an optional RequestHandler, and delivers them
 * to whichever of two ComEntity kinds it is handed. For the component2 kind, the params pass
 * straight through. For the comcore kind, they are rebuilt as ComBaseParams and wrapped in a
 * ComRequest from DefaultComRequestFactory, and responses are turned back into Bundles for the
 * handler. The Method value picks dispatch, request or invoke, and only invoke returns a result.
 */
package com.baidu.mapframework.component2.message;

import android.os.Bundle;

import com.baidu.mapframework.component.comcore.impl.message.DefaultComRequestFactory;
import com.baidu.mapframework.component.comcore.impl.message.params.ComBaseParams;
import com.baidu.mapframework.component.comcore.manager.ComEntity;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.component.comcore.message.ComResponse;
import com.baidu.mapframework.component.comcore.message.ComResponseHandler;
import com.baidu.mapframework.component2.base.ComErrorReporter;
import com.baidu.mapframework.component2.message.base.ComParams;
import com.baidu.mapframework.component2.message.base.RequestHandler;
import com.baidu.platform.comapi.util.LogUtil;

public class BundleComRequest implements IComRequest {

    private static final String TAG = BundleComRequest.class.getSimpleName();
    private String comId;
    private ComParams params;
    /**
     * Null when built with the two-argument constructor. REQUEST calls then pass null to a
     * component2 entity, and the comcore callback skips delivery.
     */
    private RequestHandler handler;

    public BundleComRequest(String comId, ComParams params) {
        LogUtil.debug(TAG, "build request " + comId);
        this.comId = comId;
        this.params = params;
    }

    public BundleComRequest(String comId, ComParams params, RequestHandler handler) {
        this(comId, params);
        this.handler = handler;
    }

    @Override
    public String getComId() {
        return comId;
    }

    /**
     * A null entity is reported and yields null. An entity of neither ComEntity type is not called
     * and also yields null.
     */
    @Override
    public Object handle(IComEntity comEntity, Method method) {
        Object ret = null;
        LogUtil.debug(TAG, "handle");
        if (comEntity == null) {
            ComErrorReporter.report("BundleComRequest_handle", "entity is null");
        } else if (comEntity instanceof ComEntity) {
            ret = callEntity((ComEntity) comEntity, method);
        } else if (comEntity instanceof com.baidu.mapframework.component2.message.base.ComEntity) {
            ret = callEntity((com.baidu.mapframework.component2.message.base.ComEntity) comEntity,
                    method);
        }

        return ret;
    }

    /**
     * Only INVOKE returns the entity's result. DISPATCH and REQUEST return null, and any REQUEST
     * response goes through handler.
     */
    public Object callEntity(com.baidu.mapframework.component2.message.base.ComEntity comEntity,
                             Method method) {
        LogUtil.debug(TAG, "call com.baidu.mapframework.component2.message.base.ComEntity");

        switch (method) {
            case DISPATCH:
                comEntity.handleDispatch(params);
                break;
            case REQUEST:
                comEntity.handleRequest(params, handler);
                break;
            case INVOKE:
                return comEntity.handleInvoke(params);
            default:
                break;
        }

        return null;
    }

    public Object callEntity(ComEntity comEntity, Method method) {
        Object ret = null;

        LogUtil.debug(TAG, "call com.baidu.mapframework.component.comcore.manager.ComEntity");

        // Null params still produce an empty ComBaseParams, so the comcore entity always receives
        // a params object.
        com.baidu.mapframework.component.comcore.message.ComParams comParams = new ComBaseParams();
        if (params != null) {
            comParams.setTargetParameter(params.getTargetParameter());
            // MessageHelper.bundleToMap converts each of the three Bundle groups into the form the
            // comcore params setters take.
            comParams.setBaseParameters(MessageHelper
                    .bundleToMap(params.getBaseParameters()));
            comParams.setEntityParameters(MessageHelper.bundleToMap(params
                    .getEntityParameters()));
            comParams
                    .setExtParameters(MessageHelper.bundleToMap(params
                            .getExtParameters()));
        }

        // The verb passed with the id differs per method: "DISPATCH", "QUERY" for REQUEST, and
        // "INVOKE".
        DefaultComRequestFactory defaultComRequestFactory = new DefaultComRequestFactory();

        switch (method) {
            case DISPATCH:
                ComRequest request = defaultComRequestFactory.newComRequest(comId, "DISPATCH");
                request.setParams(comParams);
                comEntity.handleDispatch(request);
                break;
            case REQUEST: {
                ComRequest request2 = defaultComRequestFactory.newComRequest(comId, "QUERY");
                request2.setParams(comParams);
                comEntity.handleRequest(request2,
                        new ComResponseHandler<Object>() {

                            // Adapts the ComResponse for the handler. Bundle content goes through
                            // as is, and a String is wrapped in a new Bundle under key "content".
                            // Any other content, or none, reaches the handler as null along with
                            // the status code. Nothing is delivered when handler or response is
                            // null.
                            @Override
                            public Object handleResponse(ComResponse response) {
                                if (BundleComRequest.this.handler != null && response != null) {
                                    if (response.getResponseEntity() != null
                                            && response.getResponseEntity().getEntityContentObject() != null) {
                                        Object obj = response.getResponseEntity().getEntityContentObject();
                                        if (obj instanceof Bundle) {
                                            BundleComRequest.this.handler.onRespond(response
                                                            .getResponseStatus().getStatusCode(),
                                                    (Bundle) obj);
                                            // Returning here keeps the fallback call below from
                                            // sending a second response with null content.
                                            return null;
                                        } else if (obj instanceof String) {
                                            Bundle content = new Bundle();
                                            content.putString("content", (String) obj);
                                            BundleComRequest.this.handler.onRespond(response
                                                            .getResponseStatus().getStatusCode(),
                                                    content);
                                            return null;
                                        }
                                    }
                                    BundleComRequest.this.handler.onRespond(response
                                            .getResponseStatus().getStatusCode(), null);

                                }
                                return null;
                            }
                        }, null);
            }
            break;
            case INVOKE: {
                ComRequest request3 = defaultComRequestFactory.newComRequest(comId, "INVOKE");
                request3.setParams(comParams);
                // The value from handleInvoke is passed back unchanged as the result of handle.
                ret = comEntity.handleInvoke(request3);
            }
            break;
            default:
                break;
        }

        return ret;
    }
}
