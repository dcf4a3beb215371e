/*
 * Splits a walking route leg into path segments flagged as "push" or "unconfirmed" from each
 * link's attribute bits. splitLegsByLink walks the leg's steps in order and uses needsSplit to
 * choose per step. A step with no flagged link is kept whole. A flagged step goes to
 * splitStepByLink, which decodes its spath into points and uses sliceGeoPoints to cut them at each
 * link's end index. Every resulting LinkModel records the index of its source step.
 */
package com.baidu.platform.comapi.util.walkpath;

import com.baidu.entity.pb.WalkPlan;
import com.baidu.platform.comapi.basestruct.ComplexPt;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public class WalkLinkSplitter {
    private static final String TAG = WalkLinkSplitter.class.getSimpleName();

    /**
     * Bit masks for a link's attribute value; the methods below test the same bits with the
     * literals 16, 32 and 64.
     */
    public class LinkAttr {
        public static final int PUSH_ATTR_MODE0 = 16;
        public static final int PUSH_ATTR_MODE1 = 32;
        public static final int UNCONFIRM_ATTR = 64;

        public LinkAttr() {
        }
    }

    /**
     * Push mode 0 reads bit 16 and mode 1 reads bit 32; any other mode, MODE_TWO included, never
     * sets push, so only the unconfirmed bit can cause a split.
     */
    public class PushMode {
        public static final int MODE_ONE = 1;
        public static final int MODE_TWO = 2;
        public static final int MODE_ZERO = 0;

        public PushMode() {
        }
    }

    /**
     * One output segment: spath holds the encoded path ints for the segment, and stepIndex is the
     * position of the source step within the leg.
     */
    public static class LinkModel {
        public boolean push;
        public List<Integer> spath;
        public boolean unConfirm;
        public int stepIndex = 0;
    }

    // A step needs splitting as soon as one of its links is unconfirmed or pushed in the given mode.
    private static boolean needsSplit(WalkPlan.Routes.Legs.Steps step, int pushMode) {
        boolean res = false;
        boolean push = false;
        boolean unConfirm = false;
        List<WalkPlan.Routes.Legs.Steps.Links> links = step.getLinksList();
        for (int i = 0; i < links.size(); i++) {
            boolean hasLinkAttr = links.get(i).hasLinkAttr();
            if (hasLinkAttr) {
                int linkAttr = links.get(i).getLinkAttr();
                LogUtil2.e(TAG, "linkAttr:" + linkAttr);
                // With linkAttr 80 (64 + 16), unConfirm is true; push is true in mode 0 but false
                // in mode 1, since 80 & 32 is 0.
                unConfirm = (linkAttr & 64) == 64;
                if (pushMode == 0) {
                    push = (linkAttr & 16) == 16;
                } else if (pushMode == 1) {
                    push = (linkAttr & 32) == 32;
                }
                res = push || unConfirm;
                if (res) {
                    return res;
                }
            } else {
                res = false;
            }
        }
        return res;
    }

    /**
     * Output keeps step order; an empty leg gives an empty list, and a step whose links are all
     * unflagged contributes exactly one model.
     */
    public static ArrayList<LinkModel> splitLegsByLink(WalkPlan.Routes.Legs leg, int pushMode) {
        ArrayList<LinkModel> listSplitBylegs = new ArrayList<>();
        for (int i = 0; i < leg.getStepsCount(); i++) {
            WalkPlan.Routes.Legs.Steps step = leg.getStepsList().get(i);
            List<WalkPlan.Routes.Legs.Steps.Links> links = step.getLinksList();
            for (int j = 0; j < links.size(); j++) {
                WalkPlan.Routes.Legs.Steps.Links link = links.get(j);
                String id = "id:" + link.getId();
                String idx = "idx:" + link.getIdx();
                String length = "length:" + link.getLength();
                String linkAttr = "link_attr:" + link.getLinkAttr();
                LogUtil2.e(TAG, "step:" + i + "link:" + j + "-->" + (id + idx + length + linkAttr));
            }
            if (!needsSplit(step, pushMode)) {
                LinkModel model = new LinkModel();
                model.spath = step.getSpathList();
                // A whole step is only kept when no link carries a flag, so both flags are false
                // here.
                model.push = false;
                model.unConfirm = false;
                model.stepIndex = i;
                listSplitBylegs.add(model);
            } else {
                ArrayList<LinkModel> models = splitStepByLink(step, i, pushMode);
                for (int k = 0; k < models.size(); k++) {
                    listSplitBylegs.add(models.get(k));
                }
            }
        }
        LogUtil2.e(TAG, "link size:" + listSplitBylegs.size());
        return listSplitBylegs;
    }

    private static ArrayList<LinkModel> splitStepByLink(WalkPlan.Routes.Legs.Steps step, int stepIndex, int pushMode) {
        ArrayList<LinkModel> listSplitByLink = new ArrayList<>();
        List<Integer> spath = step.getSpathList();
        // Decoding to points lets each link's idx be used as an index into the step's point list.
        ComplexPt complexPt = ComplexPt.createComplexPt(spath);
        int startIdX = 0;
        List<WalkPlan.Routes.Legs.Steps.Links> links = step.getLinksList();
        for (int i = 0; i < links.size(); i++) {
            WalkPlan.Routes.Legs.Steps.Links link = links.get(i);
            int idX = link.getIdx();
            int linkAttr = link.getLinkAttr();
            ArrayList<ArrayList<Point>> alLPts = new ArrayList<>();
            ArrayList<Point> pts = sliceGeoPoints(complexPt, startIdX, idX);
            alLPts.add(pts);
            ComplexPt complexPtSub = new ComplexPt();
            // The sub-geometry reuses the whole step's bounds and type; only its point list is
            // replaced, so the bounds describe the step, not the slice.
            complexPtSub.mLL = complexPt.mLL;
            complexPtSub.mRu = complexPt.mRu;
            complexPtSub.eType = complexPt.eType;
            complexPtSub.mGeoPt = alLPts;
            LinkModel model = new LinkModel();
            model.unConfirm = (linkAttr & 64) == 64;
            if (pushMode == 0) {
                model.push = (linkAttr & 16) == 16;
            } else if (pushMode == 1) {
                model.push = (linkAttr & 32) == 32;
            }
            model.spath = complexPtSub.toIntArray();
            model.stepIndex = stepIndex;
            listSplitByLink.add(model);
            // The next link starts one point past this link's end, so link idx values 3 then 7
            // give points 0..3 and 4..7, with no shared boundary point.
            startIdX = idX + 1;
        }
        return listSplitByLink;
    }

    /**
     * Takes points startIdx..idx inclusive from the first point list only; indices past its end
     * are skipped, and a null or empty geometry, or startIdx greater than idx, yields an empty
     * list.
     */
    private static ArrayList<Point> sliceGeoPoints(ComplexPt complexPt, int startIdx, int idx) {
        ArrayList<Point> pts = new ArrayList<>();
        if (complexPt.mGeoPt == null || complexPt.mGeoPt.size() == 0) {
            return pts;
        }
        ArrayList<Point> listPoints = complexPt.mGeoPt.get(0);
        for (int i = startIdx; i <= idx; i++) {
            if (i < listPoints.size()) {
                Point pt = listPoints.get(i);
                pts.add(pt);
            }
        }
        return pts;
    }
}
