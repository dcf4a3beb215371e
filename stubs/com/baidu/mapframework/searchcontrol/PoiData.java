// Stand-in for the search server's POI database: a small data file of places, most in one city (Beijing).
package com.baidu.mapframework.searchcontrol;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PoiData {
    public static final int CITY_ID = 131;
    public static final String CITY_NAME = "北京市";
    public static final String PROVINCE = "北京市";
    public static final String COUNTRY = "中国";
    /** Largest distance (metres) from the city centre that still counts as inside the city. */
    public static final double CITY_RADIUS = 80000;
    public static final Point CITY_CENTER = toMapUnits(116.3975, 39.9087);

    /**
     * uid, name, address, district, tag, longitude, latitude (WGS-84 degrees, turned into map units as
     * the location device turns a fix), then city id, name and province for a place outside Beijing.
     */
    private static final String DATA = ""
            + "3e8a00\t天安门广场\t东长安街\t东城区\t旅游景点\t116.3975\t39.9033\n"
            + "3e9a01\t故宫博物院\t景山前街4号\t东城区\t旅游景点\t116.3972\t39.9163\n"
            + "3eaa02\t景山公园\t景山西街44号\t西城区\t公园\t116.3966\t39.9255\n"
            + "3eba03\t北海公园\t文津街1号\t西城区\t公园\t116.3894\t39.9254\n"
            + "3eca04\t王府井大街\t王府井大街\t东城区\t购物\t116.4107\t39.9140\n"
            + "3eda05\t北京站\t毛家湾胡同甲13号\t东城区\t火车站\t116.4270\t39.9029\n"
            + "3eea06\t北京西站\t莲花池东路118号\t丰台区\t火车站\t116.3220\t39.8949\n"
            + "3efa07\t北京南站\t永外大街车站路12号\t丰台区\t火车站\t116.3787\t39.8652\n"
            + "3f0a08\t天坛公园\t天坛东路甲1号\t东城区\t公园\t116.4107\t39.8822\n"
            + "3f1a09\t雍和宫\t雍和宫大街12号\t东城区\t旅游景点\t116.4173\t39.9477\n"
            + "3f2a10\t鼓楼\t地安门外大街\t东城区\t旅游景点\t116.3938\t39.9403\n"
            + "3f3a11\t后海\t后海北沿\t西城区\t旅游景点\t116.3836\t39.9405\n"
            + "3f4a12\t三里屯\t三里屯路\t朝阳区\t购物\t116.4551\t39.9365\n"
            + "3f5a13\t国贸商城\t建国门外大街1号\t朝阳区\t购物\t116.4594\t39.9088\n"
            + "3f6a14\t工人体育场\t工人体育场北路\t朝阳区\t体育场馆\t116.4471\t39.9298\n"
            + "3f7a15\t奥林匹克公园\t北辰东路\t朝阳区\t公园\t116.3910\t39.9950\n"
            + "3f8a16\t国家体育场\t国家体育场南路1号\t朝阳区\t体育场馆\t116.3966\t39.9929\n"
            + "3f9a17\t颐和园\t新建宫门路19号\t海淀区\t公园\t116.2755\t39.9999\n"
            + "3faa18\t中关村\t中关村大街\t海淀区\t购物\t116.3163\t39.9839\n"
            + "3fba19\t北京大学\t颐和园路5号\t海淀区\t高等院校\t116.3105\t39.9927\n"
            + "3fca20\t清华大学\t双清路30号\t海淀区\t高等院校\t116.3264\t40.0034\n"
            + "3fda21\t北京动物园\t西直门外大街137号\t西城区\t公园\t116.3390\t39.9420\n"
            + "3fea22\t西单大悦城\t西单北大街131号\t西城区\t购物\t116.3734\t39.9109\n"
            + "3ffa23\t中国石化加油站(建国门)\t建国门内大街\t东城区\t加油站\t116.4350\t39.9075\n"
            + "400a24\t中国石油加油站(西直门)\t西直门北大街\t西城区\t加油站\t116.3540\t39.9420\n"
            + "401a25\t北京协和医院\t帅府园1号\t东城区\t医院\t116.4178\t39.9125\n"
            + "402a26\t北京首都国际机场\t首都机场路\t顺义区\t机场\t116.6031\t40.0799\n"
            + "403a27\t朝阳公园\t朝阳公园南路1号\t朝阳区\t公园\t116.4782\t39.9411\n"
            + "404a28\t798艺术区\t酒仙桥路4号\t朝阳区\t旅游景点\t116.4950\t39.9840\n"
            + "40aa34\t王府井停车场\t王府井大街255号\t东城区\t停车场\t116.4110\t39.9140\n"
            + "405a29\t前门大街\t前门大街\t东城区\t购物\t116.3976\t39.8955\n"
            + "406a30\t天津站\t新纬路1号\t河北区\t火车站\t117.2096\t39.1356\t332\t天津市\t天津市\n"
            + "407a31\t上海站\t秣陵路303号\t静安区\t火车站\t121.4553\t31.2495\t289\t上海市\t上海市\n"
            + "408a32\t人民公园\t南京西路231号\t黄浦区\t公园\t121.4700\t31.2329\t289\t上海市\t上海市\n"
            + "409a33\t人民公园\t少城路12号\t青羊区\t公园\t104.0569\t30.6583\t75\t成都市\t四川省\n";

    public static final class Poi {
        public final String uid;
        public final String name;
        public final String address;
        public final String district;
        public final String tag;
        public final Point point;
        public final int cityId;
        public final String cityName;
        public final String province;

        Poi(String[] f) {
            uid = f[0];
            name = f[1];
            address = f[2];
            district = f[3];
            tag = f[4];
            point = toMapUnits(Double.parseDouble(f[5]), Double.parseDouble(f[6]));
            cityId = f.length > 8 ? Integer.parseInt(f[7]) : CITY_ID;
            cityName = f.length > 8 ? f[8] : CITY_NAME;
            province = f.length > 9 ? f[9] : PROVINCE;
        }
    }

    private static List<Poi> all;

    private PoiData() {
    }

    public static synchronized List<Poi> all() {
        if (all == null) {
            List<Poi> list = new ArrayList<Poi>();
            for (String line : DATA.split("\n")) {
                list.add(new Poi(line.split("\t")));
            }
            all = Collections.unmodifiableList(list);
        }
        return all;
    }

    /** Places whose name, tag or address contains the keyword, nearest to {@code near} first. */
    public static List<Poi> match(String keyword, Point near) {
        List<Poi> result = new ArrayList<Poi>();
        if (keyword == null || keyword.trim().length() == 0) {
            return result;
        }
        String key = keyword.trim();
        for (Poi poi : all()) {
            if (poi.name.contains(key) || poi.tag.contains(key) || poi.address.contains(key)
                    || poi.district.contains(key)) {
                result.add(poi);
            }
        }
        sortByDistance(result, near);
        return result;
    }

    public static Poi findByUid(String uid) {
        for (Poi poi : all()) {
            if (poi.uid.equals(uid)) {
                return poi;
            }
        }
        return null;
    }

    public static Poi nearest(Point pt) {
        List<Poi> list = new ArrayList<Poi>(all());
        sortByDistance(list, pt);
        return list.isEmpty() ? null : list.get(0);
    }

    public static boolean inCity(Point pt) {
        return pt != null && distance(pt, CITY_CENTER) <= CITY_RADIUS;
    }

    /** Straight-line distance in metres on the ground. */
    public static double distance(Point a, Point b) {
        return CoordinateUtilEx.getDistanceByMc(a, b);
    }

    private static Point toMapUnits(double lng, double lat) {
        return CoordinateUtilEx.Coordinate_encryptEx((float) lng, (float) lat, "wgs84");
    }

    private static void sortByDistance(List<Poi> list, final Point near) {
        if (near == null || (near.getIntX() == 0 && near.getIntY() == 0)) {
            return;
        }
        Collections.sort(list, new Comparator<Poi>() {
            @Override
            public int compare(Poi a, Poi b) {
                return Double.compare(distance(a.point, near), distance(b.point, near));
            }
        });
    }
}
