// Stand-in for the offline-map engine's record of one downloadable city package and its download state.
package com.baidu.platform.comapi.map;

import com.baidu.platform.comapi.basestruct.Point;

import java.util.ArrayList;

public class LocalMapResource {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_WAITING = 2;
    public static final int STATUS_PAUSED = 3;
    public static final int STATUS_FINISHED = 4;

    public int id;
    public String name;
    /** 0 country package, 1 province, 2 city. */
    public int type;
    /** 1 inside the country, 2 abroad. */
    public int frc = 1;
    public Point center;
    public int level;
    public int version;
    public boolean needUpdate;
    public int downloadStatus = STATUS_NONE;
    public int updateStatus;
    public int downloadProgress;
    public long mapsize;
    public long searchsize;
    public long mapoldsize;
    public long searcholdsize;
    public long mappatchsize;
    public long searchpatchsize;
    public ArrayList<LocalMapResource> children = new ArrayList<>();
}
