/*
 * Builds and converts data for saving routes as favorites. buildFavoriteName makes a default label
 * from a route type and the endpoint names. toSyncRoute copies start, end and route fields out of
 * a Bundle into a FavSyncRoute, and fillRouteJson then attaches a copy of the cached bus result,
 * with its real-time fields cleared, as Base64 protobuf inside a JSON string. hasInvalidText
 * checks user-entered names against a punctuation set and the XML character ranges, and formatDate
 * renders second-based timestamps. The only instance state is the fixed name limit, so callers can
 * share the one instance.
 */
package com.baidu.baidumaps.route.car;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.entity.pb.Bus;
import com.baidu.entity.pb.Bus.Routes.Legs.Steps.Step;
import com.baidu.mapframework.favorite.FavoriteRoutes;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavNode;
import com.baidu.platform.comapi.favorite.FavSyncRoute;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.Base64Util;
import com.baidu.platform.comapi.util.LogUtil2;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class FavoriteRouteHelper {

  /**
   * Limit on generated favorite names in UTF-16 chars; longer names are cut, not rejected.
   */
  final int maxNameLength = 20;

  /**
   * Holder idiom: INSTANCE is created when getInstance first loads this nested class, and JVM
   * class loading makes that creation happen once.
   */
  private static class SingletonHolder {
    private static final FavoriteRouteHelper INSTANCE = new FavoriteRouteHelper();
  }

  public static FavoriteRouteHelper getInstance() {
    return SingletonHolder.INSTANCE;
  }

  private FavoriteRouteHelper() {

  }

  /**
   * Returns whatever the favorite store reports for removing the route stored under favKey.
   */
  public boolean deleteRoute(String favKey) {
    return FavoriteRoutes.getRouteInstance().deleteFavRoute(favKey);
  }

  /**
   * 收藏路线默认生成出行定制名
   */
  public String buildFavoriteName(int routeType, String startName, String endName) {

    // Stays empty for any route type not listed below, so unknown types yield "".
    String buildName = "";

    // Each known type prefixes a label (10 bus, 9 walking, 18 driving, 25 cycling) before
    // "start-end"; e.g. type 9 with "A" and "B" gives "步行:A-B".
    switch (routeType) {
      case 10:
        buildName = String.format("公交:%s-%s", startName, endName);
        break;
      case 9:
        buildName = String.format("步行:%s-%s", startName, endName);
        break;
      case 18:
        buildName = String.format("自驾:%s-%s", startName, endName);
        break;
      case 25:
        buildName = String.format("骑行:%s-%s", startName, endName);
        break;
      default:
        break;
    }

    // The cut happens after formatting, so the end name is lost first; a 25-char result keeps only
    // its first 20 chars.
    if (buildName.length() > maxNameLength) {
      buildName = buildName.substring(0, maxNameLength);

    }

    return buildName;
  }

  /**
   * Missing int keys read as 0 and missing string keys as null, so absent fields end up zero or
   * null rather than failing.
   */
  public static FavSyncRoute toSyncRoute(Bundle routeBundle) {
    FavSyncRoute route = new FavSyncRoute();
    route.startNode = new FavNode();
    route.endNode = new FavNode();

    // 起终点poi信息
    route.startNode.name = routeBundle.getString("startname");
    route.startNode.pt = new Point();
    route.startNode.pt.setIntX(routeBundle.getInt("startpointx"));
    route.startNode.pt.setIntY(routeBundle.getInt("startpointy"));
    route.startNode.uId = routeBundle.getString("startuid");
    route.startNode.type = routeBundle.getInt("starttype");
    // City ids arrive as strings and are parsed only when present, otherwise the node keeps its
    // default cityId. A non-numeric value makes parseInt throw NumberFormatException out of this
    // method.
    if (!TextUtils.isEmpty(routeBundle.getString("startcityid"))) {
      route.startNode.cityId = Integer.parseInt(routeBundle.getString("startcityid"));
    }

    route.endNode.name = routeBundle.getString("endname");
    route.endNode.pt = new Point();
    route.endNode.pt.setIntX(routeBundle.getInt("endpointx"));
    route.endNode.pt.setIntY(routeBundle.getInt("endpointy"));
    route.endNode.uId = routeBundle.getString("enduid");
    route.endNode.type = routeBundle.getInt("endtype");

    if (!TextUtils.isEmpty(routeBundle.getString("endcityid"))) {
      route.endNode.cityId = Integer.parseInt((routeBundle.getString("endcityid")));
    }

    // 定制结果poi信息
    route.busId = routeBundle.getInt("busid");
    route.busType = routeBundle.getInt("bustype");
    route.pathType = routeBundle.getInt("pathtype");
    return route;
  }

    public void fillRouteJson(FavSyncRoute favRoute, String CacheKey) {
        // 复制缓存的公交结果，清除实时信息后以base64编码存为json
        ResultCache.Item cacheObject = ResultCache.getInstance().get(CacheKey);
        // Returns without touching favRoute when the key has no cached item or the item holds no
        // message.
        if (cacheObject == null) {
            return;
        }
        Bus cachedBus = (Bus) cacheObject.messageLite;
        if (cachedBus == null) {
            return;
        }
        Bus busData = null;
        try {
            // Round-tripping through bytes gives an independent Bus, so the edits below leave the
            // cached result unchanged; if parsing fails, busData stays null and nothing is
            // written.
            busData = Bus.parseFrom(cachedBus.toByteArray());
        } catch (Exception e) {
        }
        if (null != busData && busData.getRoutesCount() != 0) {
            for (int i = 0; i < busData.getRoutesCount(); i++) {
                Bus.Routes routes = busData.getRoutes(i);
                if (routes != null) {
                    // Only the first leg of each route is cleared, and getLegs(0) expects every
                    // route to have at least one leg.
                    routes.getLegs(0).setTrafficType(0);
                    routes.getLegs(0).setTipRtbus("");

                    int stepsNum = routes.getLegs(0).getStepsCount();
                    int stepCount;
                    int linkColorCount;
                    for (int j = 0; j < stepsNum; j++) {
                        Bus.Routes.Legs.Steps steps = routes.getLegs(0).getSteps(j);
                        if (steps != null) {
                            stepCount = steps.getStepCount();
                            for (int k = 0; k < stepCount; k++) {
                                Step step = steps.getStep(k);
                                if (step != null) {
                                    Step.DictInstruction di = step.getDictInstruction();
                                    if (di != null) {
                                        // Real-time bus text and link colour status are reset on
                                        // every step, so the saved copy holds no live traffic
                                        // state.
                                        di.setRtbusText("");
                                    }
                                    linkColorCount = step.getLinkColorCount();
                                    for (int l = 0; l < linkColorCount; l++) {
                                        Step.LinkColor linkColor = step.getLinkColor(l);
                                        if (linkColor != null) {
                                            linkColor.setStatus(0);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            JSONObject jDataObject;
            String encodedData = null;
            byte[] results;
            // Any failure here is swallowed and leaves routeJsonData as it was.
            try {
                jDataObject = new JSONObject();
                results = busData.toByteArray();
                encodedData = Base64Util.encode(results);
                jDataObject.put("pb_fav", encodedData);
                favRoute.routeJsonData = jDataObject.toString();
            } catch (Exception e) {
            }
        }
    }

  /**
   * Both checks read text directly, so it must be non-null; true if any single char is in the
   * punctuation set or outside the XML ranges.
   */
  public boolean hasInvalidText(String text) {
    return matchesSpecialChars(text) || containsNonXmlChar(text);
  }

  private boolean matchesSpecialChars(String text) {
    boolean matched = false;

    // One character class holding ASCII and full-width punctuation; find() succeeds on the first
    // occurrence anywhere, e.g. "home#1" matches.
    String regEx = "[_——`~@#$%^&*+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
    Pattern p = Pattern.compile(regEx);
    Matcher m = p.matcher(text);

    if (m.find()) {
      matched = true;
    }

    return matched;
  }

  /**
   * Stops at the first disallowed char; an empty string returns false.
   */
  private boolean containsNonXmlChar(String str) {
    boolean found = false;
    char ch;
    int len = str.length();
    for (int i = 0; i < len; i++) {
      ch = str.charAt(i);
      if (!isXmlChar(ch)) {
        found = true;
        break;
      }
    }

    return found;
  }

  /**
   * Allowed: tab, LF, CR and the listed ranges. Surrogate halves D800–DFFF fall outside every
   * range, so any string holding a supplementary character, such as an emoji, counts as invalid.
   */
  private boolean isXmlChar(char ch) {
    return ch == 0x9 || ch == 0xA || ch == 0xD || ch >= 0x20 && ch <= 0xD7FF
        || ch >= 0xE000 && ch <= 0xFFFD || ch >= 0x10000 && ch <= 0x10FFFF;
  }

  /**
   * timeStamp is in seconds and is multiplied by 1000 for Date, then shown as year.month.day in
   * the default locale. Zero or negative input returns a fixed placeholder text instead, and a
   * formatting error is logged and yields "".
   */
  public static String formatDate(long timeStamp) {
    String formatTime = "";
    if (timeStamp > 0) {
      try {
        Format logDate = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        Date date = new Date(timeStamp * 1000);
        formatTime = logDate.format(date);
      } catch (Exception e) {
        LogUtil2.error("FavoriteUtil", e.getMessage(), e);
      }
    } else {
      formatTime = "时间：2015.6.17";
    }
    return formatTime;
  }
}
