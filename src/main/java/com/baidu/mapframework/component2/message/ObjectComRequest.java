/*
 * Wraps an existing comcore ComRequest and an optional ComResponseHandler so they can be delivered
 * to either ComEntity kind, in the reverse direction from BundleComRequest. A comcore entity
 * receives the request and handler unchanged. A component2 entity gets the map parameters
 * converted into Bundle-based ComParams, and its Bundle responses are wrapped back into a
 * ComBaseResponse for the handler. The component id is the request's category.
 */
package com.baidu.mapframework.component2.message;

import android.os.Bundle;

import com.baidu.mapframework.component.comcore.impl.message.ComBaseResponse;
import com.baidu.mapframework.component.comcore.impl.message.ComBaseResponseEntity;
import com.baidu.mapframework.component.comcore.impl.message.ComBaseResponseStatus;
import com.baidu.mapframework.component.comcore.manager.ComEntity;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.component.comcore.message.ComResponse;
import com.baidu.mapframework.component.comcore.message.ComResponseHandler;
import com.baidu.mapframework.component.comcore.message.ResponseEntityType;
import com.baidu.mapframework.component2.base.ComErrorReporter;
import com.baidu.mapframework.component2.message.base.ComParams;
import com.baidu.mapframework.component2.message.base.RequestHandler;
import com.baidu.platform.comapi.util.LogUtil;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class ObjectComRequest implements IComRequest {
    private static final String TAG = ObjectComRequest.class.getName();
    /**
     * May be null. Then getComId returns null, and the component2 path sends empty ComParams.
     */
    protected ComRequest request;
    private ComResponseHandler<?> handler;

    public ObjectComRequest(ComRequest request) {
        this.request = request;
    }

    public ObjectComRequest(ComRequest request, ComResponseHandler<?> handler) {
        this(request);
        this.handler = handler;
    }

    @Override
    public String getComId() {
        return request != null ? request.getRequestCategory() : null;
    }

    /**
     * A null entity is reported and yields null. An entity of neither ComEntity type also yields
     * null.
     */
    @Override
    public Object handle(IComEntity comEntity, Method method) {
        Object ret = null;
        LogUtil.debug(TAG, "handle");
        if (comEntity == null) {
            ComErrorReporter.report("ObjectComRequest_handle", "entity is null");
        } else if (comEntity instanceof ComEntity) {
            ret = callEntity((ComEntity) comEntity, method);
        } else if (comEntity instanceof com.baidu.mapframework.component2.message.base.ComEntity) {
            ret = callEntity((com.baidu.mapframework.component2.message.base.ComEntity) comEntity, method);
        }

        return ret;
    }

    /**
     * Passes the original request straight through. REQUEST hands over handler as is, with null as
     * the third argument, and only INVOKE returns a value.
     */
    public Object callEntity(ComEntity comEntity, Method method) {
        Object ret = null;

        LogUtil.debug(TAG, "call com.baidu.mapframework.component2.message.base.ComEntity");

        switch (method) {
            case DISPATCH:
                comEntity.handleDispatch(this.request);
                break;
            case REQUEST:
                comEntity.handleRequest(this.request, this.handler, null);
                break;
            case INVOKE:
                ret = comEntity.handleInvoke(this.request);
                break;
            default:
                break;
        }

        return ret;
    }

    public Object callEntity(com.baidu.mapframework.component2.message.base.ComEntity comEntity, Method method) {
        LogUtil.debug(TAG, "call com.baidu.mapframework.component.comcore.manager.ComEntity");

        ComParams comParams = new ComParams();
        // Each parameter group goes through toBundle, so a group that is null or not a Map becomes
        // an empty Bundle rather than null.
        if (this.request != null && this.request.getParams() != null) {
            com.baidu.mapframework.component.comcore.message.ComParams params
                    = this.request.getParams();
            comParams.setTargetParameter(params.getTargetParameter());
            comParams.setBaseParameters(toBundle(params.getBaseParameters()));
            comParams.setEntityParameters(toBundle(params.getEntityParameters()));
            comParams.setExtParameters(toBundle(params.getExtParameters()));
        }

        switch (method) {
            case DISPATCH:
                comEntity.handleDispatch(comParams);
                break;
            case REQUEST:
                // Each onRespond builds a response from the status code and an OBJECT entity
                // holding the Bundle, which may be null. Nothing happens when handler is null.
                comEntity.handleRequest(comParams, new RequestHandler() {
                    @Override
                    public void onRespond(int statusCode, @Nullable Bundle entityContent) {
                        if (ObjectComRequest.this.handler != null) {
                            ComBaseResponseEntity entity = new ComBaseResponseEntity(ResponseEntityType.OBJECT);
                            entity.setEntityContent(entityContent);
                            ComResponse response = new ComBaseResponse(new ComBaseResponseStatus(statusCode), entity, null);

                            ObjectComRequest.this.handler.handleResponse(response);
                        }
                    }
                });
                break;
            case INVOKE:
                return comEntity.handleInvoke(comParams);
            default:
                break;
        }

        return null;
    }


    /**
     * Example: a Map goes through MessageHelper.mapToBundle, while a List or null gives an empty
     * Bundle. Any exception thrown during the conversion also yields an empty Bundle instead of
     * reaching the caller.
     */
    protected Bundle toBundle(Object object) {
        Bundle bundle;
        try {
            if (object != null && object instanceof Map) {
                Map<String, Object> targetValue = (Map<String, Object>) object;
                bundle = MessageHelper.mapToBundle(targetValue);
            } else {
                bundle = new Bundle();
            }
        } catch (Exception e) {
            bundle = new Bundle();
        }

        return bundle;
    }
}
