/*
 * Packs a batch of component records into one JSON object and hands it to a ComUploader as a
 * single pair named "baseframe". Each record becomes an entry keyed by the last dot-separated
 * segment of its id. The entry holds its version, its patch and its status as 1 or 0.
 */
package com.baidu.mapframework.common.userdatabase.adapter;

import android.text.TextUtils;
import android.util.Pair;

import com.baidu.mapframework.common.userdatabase.ComUploader;
import com.baidu.platform.comapi.util.LogUtil;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ComUploadClient {

    private static final String TAG = ComUploadClient.class.getName();

    private ComUploader uploader;

    private static final String FRAMEWORK_NAME = "baseframe";

    public enum Status {
        ENABLE(1), DISABLE(0);
        int value = 0;

        Status(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class UploadRecord {

        public final String comId;

        public final String version;

        public final String patch;

        public final Status status;

        public UploadRecord(String comId, String version, String patch, Status status) {
            this.comId = comId;
            this.version = version;
            this.patch = patch;
            this.status = status;
        }
    }

    public ComUploadClient(ComUploader uploader) {
        this.uploader = uploader;
    }

    /**
     * Records sharing a last segment overwrite each other, since putOpt replaces the key. A
     * JSONException stops the build and nothing is uploaded. An empty list still uploads "{}".
     */
    public void uploadRecords(List<UploadRecord> records) {
        try {
            JSONObject json = new JSONObject();

            for (UploadRecord record : records) {
                JSONObject item = new JSONObject();
                item.put("ver", record.version);
                item.put("patch", record.patch);
                item.put("status", record.status.getValue());

                json.putOpt(getLastSegment(record.comId), item);
            }

            uploader.upload(Collections.singletonList(
                    new Pair<>(FRAMEWORK_NAME, json.toString())));

        } catch (JSONException e) {
            LogUtil.exception(TAG, "upload multi item", e);
        }
    }

    /**
     * Example: "a.b.comx" splits into three segments and gives "comx". An id with no dot is
     * returned whole, and an empty or null id gives an empty key.
     */
    private String getLastSegment(String comId) {
        String ret = "";
        if (!TextUtils.isEmpty(comId)) {
            String[] segs = comId.split("\\.");
            if (segs.length > 0) {
                ret = segs[segs.length - 1];
            }
        }
        return ret;
    }

}
