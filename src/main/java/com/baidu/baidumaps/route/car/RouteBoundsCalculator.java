/*
 * Computes one axis-aligned box that encloses the path geometry of every step of the route at the
 * given index, with the steps taken from CarRouteUtils.
 */
package com.baidu.baidumaps.route.car;

import com.baidu.entity.pb.Cars;
import com.baidu.platform.comapi.basestruct.ComplexPt;
import com.baidu.platform.comapi.basestruct.MapBound;

import java.util.List;

/**
 * 计算路线各步骤合并后的外包范围
 *
 */
public class RouteBoundsCalculator {
    /**
     * The first step with geometry sets the box outright, and each later one widens it by taking
     * the smaller lower-left and the larger upper-right coordinates. For example, boxes
     * (0,0)-(10,10) and (5,-3)-(20,8) give (0,-3)-(20,10). With no usable step, the newly
     * constructed MapBound is returned unchanged.
     */
    public static MapBound buildRouteBounds(int index) {
        List<Cars.Content.Steps> rsArr = CarRouteUtils.getRouteSteps(index);
        // Marks that the box has been seeded; seeding from the first step keeps the default
        // MapBound coordinates out of the min and max comparisons.
        boolean bFlag = false;
        MapBound mapBound = new MapBound();
        for (int i = 0; i < rsArr.size(); i++) {

            if (rsArr.get(i) != null) {
                ComplexPt ptTmp = ComplexPt.createComplexPt(rsArr.get(i).getSpathList());
                if (!bFlag && ptTmp != null) {
                    bFlag = true;
                    mapBound.leftBottomPt.setIntX(ptTmp.mLL.getIntX());
                    mapBound.leftBottomPt.setIntY(ptTmp.mLL.getIntY());
                    mapBound.rightTopPt.setIntX(ptTmp.mRu.getIntX());
                    mapBound.rightTopPt.setIntY(ptTmp.mRu.getIntY());
                    continue;
                }

                if (ptTmp != null) {
                    mapBound.leftBottomPt.setIntX(mapBound.leftBottomPt.getIntX() < ptTmp.mLL
                            .getIntX() ? mapBound.leftBottomPt.getIntX() : ptTmp.mLL.getIntX());
                    mapBound.leftBottomPt.setIntY(mapBound.leftBottomPt.getIntY() < ptTmp.mLL
                            .getIntY() ? mapBound.leftBottomPt.getIntY() : ptTmp.mLL.getIntY());
                    mapBound.rightTopPt.setIntX(mapBound.rightTopPt.getIntX() > ptTmp.mRu
                            .getIntX() ? mapBound.rightTopPt.getIntX() : ptTmp.mRu.getIntX());
                    mapBound.rightTopPt.setIntY(mapBound.rightTopPt.getIntY() > ptTmp.mRu
                            .getIntY() ? mapBound.rightTopPt.getIntY() : ptTmp.mRu.getIntY());
                }
            }
        }
        return mapBound;
    }
}
