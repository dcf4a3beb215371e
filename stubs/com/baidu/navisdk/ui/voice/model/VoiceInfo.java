// Stand-in for the navigation engine's voice package description.
package com.baidu.navisdk.ui.voice.model;

import android.os.Bundle;

public class VoiceInfo {
    public String id;
    public String taskId;
    public String name;
    public String extra;
    public String url;
    public String imageUrl;
    public long size;
    public int status;
    public int downloadCount;

    public Bundle toBundle() {
        Bundle b = new Bundle();
        b.putString("taskId", taskId);
        b.putString("name", name);
        b.putString("extra", extra);
        b.putString("url", url);
        b.putString("imageUrl", imageUrl);
        b.putLong("size", size);
        b.putInt("status", status);
        b.putInt("downloadCount", downloadCount);
        return b;
    }

    public static VoiceInfo fromBundle(Bundle b) {
        VoiceInfo info = new VoiceInfo();
        info.taskId = b.getString("taskId");
        info.name = b.getString("name");
        info.extra = b.getString("extra");
        info.url = b.getString("url");
        info.imageUrl = b.getString("imageUrl");
        info.size = b.getLong("size");
        info.status = b.getInt("status");
        info.downloadCount = b.getInt("downloadCount");
        return info;
    }

    public boolean isSameTask(String otherTaskId) {
        return taskId != null && taskId.equals(otherTaskId);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VoiceInfo && isSameTask(((VoiceInfo) o).taskId);
    }

    @Override
    public int hashCode() {
        return taskId == null ? 0 : taskId.hashCode();
    }
}
