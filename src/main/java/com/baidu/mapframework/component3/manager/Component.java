/*
 * Immutable description of a component: its id, its version and the Uri of its file, sent across
 * processes as a Parcelable. The public constructor validates every field and throws
 * IllegalComException on the first rule broken. Equality and hashing use only id and version, so
 * two instances pointing at different files compare equal.
 */
package com.baidu.mapframework.component3.manager;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baidu.mapframework.component3.manager.exception.IllegalComException;

import org.jetbrains.annotations.NotNull;

/**
 * description: 创建一个数据类来表示组件属性
 */

public class Component implements Parcelable {

    private final String id;
    private final String version;
    private final Uri uri;

    public Component(@NotNull String id, @NotNull String version, @NotNull Uri uri) throws IllegalComException {
        this.id = id;
        this.version = version;
        this.uri = uri;
        validate();
    }

    @NotNull
    public String getId() {
        return id;
    }

    @NotNull
    public String getVersion() {
        return version;
    }

    @NotNull
    public Uri getUri() {
        return uri;
    }

    /**
     * Rules run in order: non-empty id with the required prefix, non-empty version of three or
     * four dot-separated integers, non-null Uri, and a last path segment that begins with id,
     * underscore, version. Example: id map.android.baidu.foo with version 1.2.3 splits into three
     * integers and passes, and the file name must then start with map.android.baidu.foo_1.2.3. A
     * version of 1.2 or 1.2.x is rejected.
     */
    private void validate() throws IllegalComException {
        if (TextUtils.isEmpty(id)) {
            throw new IllegalComException("com check: 组件id为空");
        }
        if (!id.startsWith("map.android.baidu.")) {
            throw new IllegalComException("com check: 组件id格式错误");
        }
        if (TextUtils.isEmpty(version)) {
            throw new IllegalComException("com check: 组件version为空");
        }
        String[] versionArray = version.split("\\.");
        if (versionArray.length != 3 && versionArray.length != 4) {
            throw new IllegalComException("com check: version格式错误");
        }
        try {
            for (String v : versionArray) {
                Integer.parseInt(v);
            }
        } catch (NumberFormatException e) {
            throw new IllegalComException("com check: version格式错误");
        }
        if (uri == null) {
            throw new IllegalComException("com check: 组件文件为空");
        }
        if (!uri.getLastPathSegment().startsWith(id + "_" + version)) {
            throw new IllegalComException("com check: 路径与id和version不匹配");
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Component com = (Component) o;

        if (!id.equals(com.id)) {
            return false;
        }
        return version.equals(com.version);
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + version.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Com{" +
                "id='" + id + '\'' +
                ", version='" + version + '\'' +
                ", uri=" + uri +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds an instance from a parcel without running validate, reading fields in the same
     * order writeToParcel writes them.
     */
    private Component(Parcel in) {
        id = in.readString();
        version = in.readString();
        uri = in.readParcelable(ClassLoader.getSystemClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(version);
        dest.writeParcelable(uri, flags);
    }

    public static final Parcelable.Creator<Component> CREATOR = new Creator<Component>() {
        @Override
        public Component createFromParcel(Parcel source) {
            return new Component(source);
        }

        @Override
        public Component[] newArray(int size) {
            return new Component[size];
        }
    };
}
