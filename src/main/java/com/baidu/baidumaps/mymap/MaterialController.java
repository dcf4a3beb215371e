/*
 * Fetches the material package tagged imap_content and turns it into the base data for the
 * personal map layer. loadMaterial registers one shared handler that receives pushed updates and
 * also runs an immediate async fetch. The handler keeps the last applied model and a first-load
 * flag. An empty result clears the stored map data and redraws the base layer. Content identical
 * to the last model is skipped. New content whose ext JSON marks it as base64 is decoded and
 * handed to MyMapControl before the base layer is redrawn.
 */
package com.baidu.baidumaps.mymap;

import android.text.TextUtils;

import com.baidu.mapframework.mertialcenter.BMMaterialManager;
import com.baidu.mapframework.mertialcenter.model.MaterialDataListener;
import com.baidu.mapframework.mertialcenter.model.MaterialModel;
import com.baidu.platform.comapi.util.Base64Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MaterialController {

    /**
     * 物料id
     */
    private static final String MATERIAL_TAG = "imap_content";

    /**
     * The last model taken from a non-empty result. It is compared by content to skip unchanged
     * updates and is cleared when a later result is empty.
     */
    private MaterialModel materialModel;

    private MaterialDataHandler materialListener;

    /**
     * True until the first callback. The first empty result always resets the layer; later empty
     * results reset it only if a model had been applied.
     */
    private boolean firstLoad = true;

    private MaterialController() {
    }

    public static MaterialController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Repeated calls reuse the same handler, so the manager receives the same listener object each
     * time.
     */
    public void loadMaterial() {
        if (materialListener == null) {
            materialListener = new MaterialDataHandler();
        }
        BMMaterialManager.getInstance().registerDataListener(materialListener);
        BMMaterialManager.getInstance().getMaterialDataAsync(materialListener);
    }




    private class MaterialDataHandler extends MaterialDataListener {

        /**
         * Sets the inherited type and id so that the lookup is by package id for MATERIAL_TAG.
         */
        MaterialDataHandler() {
            type = "pkg_id";
            id = MATERIAL_TAG;
        }

        @Override
        public void onMaterialDataReady(List<MaterialModel> materialModelList) {
            if (materialModelList == null || materialModelList.size() == 0) {
                if (firstLoad) {
                    // 第一次加载
                    MyMapControl.getInstance().setMyMapResult(null);
                    MyMapControl.getInstance().showBaseLayer();
                    firstLoad = false;
                } else {
                    // 非第一次加载
                    if (materialModel != null) {
                        // 清除之前的结果
                        MyMapControl.getInstance().setMyMapResult(null);
                        MyMapControl.getInstance().showBaseLayer();
                        materialModel = null;
                    }
                    return;
                }
            } else {
                if (firstLoad) {
                    // 第一次加载
                    firstLoad = false;
                } else {
                    // 非第一次加载
                    if (materialModel != null && materialModel.content != null
                                && materialModel.content.equals(materialModelList.get(0).content)) {
                        // 物料结果没有变化，不需要加载，下面逻辑不需要执行
                        return;
                    }
                }
                // Only the first model in the list is used. It is stored before the ext check, so
                // content with no ext, or with a content_type other than base64, is still
                // remembered. An identical later push is then skipped, even though the layer was
                // never redrawn for that content.
                materialModel = materialModelList.get(0);

                if (!TextUtils.isEmpty(materialModel.ext)) {
                    // Malformed ext JSON is swallowed below, which leaves the current layer as it
                    // was.
                    try {
                        JSONObject jsonObject = new JSONObject(materialModel.ext);
                        String contentType = jsonObject.optString("content_type");
                        // content_type is matched without regard to case, so BASE64 also
                        // qualifies. Any other type leaves the map data untouched.
                        if ("base64".equalsIgnoreCase(contentType)) {
                            // b64格式
                            MyMapControl.getInstance().setMyMapResult(Base64Util.decode(materialModel.content));
                            MyMapControl.getInstance().showBaseLayer();
                        }

                    } catch (JSONException e) {
                    }
                }
            }
        }
    }

    private static class InstanceHolder {
        private static final MaterialController INSTANCE = new MaterialController();
    }
}
