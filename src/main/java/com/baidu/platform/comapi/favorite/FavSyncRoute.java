package com.baidu.platform.comapi.favorite;

/**
 * A favourite route as kept on the device.
 */
public class FavSyncRoute {
    /** Key of the entry in the favourite store. */
    public String cid;
    public String pathName;
    /** 0 or 5 car, others bus/walk. */
    public int pathType;
    public int cityId;
    public FavNode startNode;
    public FavNode endNode;
    public int planKind;
    public int userPrefer;
    /** The stored route reply as JSON; bHaveData says whether it is present. */
    public String routeJsonData;
    public boolean bHaveData;
    public long mMtime;
    /** 0 kept, 1 changed, 2 deleted (waiting to sync). */
    private int actionType;

    /**
     * Fills this entry as a car route from the stored route reply and the two node names. A null
     * name gives "start - end".
     */
    public void buildFavCarRouteFromRoute(String routeJson, int startType, int endType, String startName,
                                          String endName, int cityId, String name) {
        pathType = 0;
        this.cityId = cityId;
        routeJsonData = routeJson;
        bHaveData = routeJson != null && routeJson.length() > 0;
        startNode = new FavNode();
        startNode.type = startType;
        startNode.name = startName;
        startNode.cityId = cityId;
        endNode = new FavNode();
        endNode.type = endType;
        endNode.name = endName;
        endNode.cityId = cityId;
        pathName = name != null ? name : startName + " - " + endName;
        mMtime = System.currentTimeMillis() / 1000;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public boolean isValidRoute() {
        return isValidNode(startNode) && isValidNode(endNode);
    }

    private static boolean isValidNode(FavNode node) {
        return node != null && node.pt != null && (node.pt.getIntX() != 0 || node.pt.getIntY() != 0);
    }
}
