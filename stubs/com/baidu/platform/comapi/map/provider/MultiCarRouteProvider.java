// Stand-in for the map engine's render data of up to three car routes: route paths from the result's steps, one route in focus.
package com.baidu.platform.comapi.map.provider;

import com.baidu.entity.pb.Car;
import com.baidu.entity.pb.Cars;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MultiCarRouteProvider implements RenderProvider {
    private Cars cars;
    private List<Car> carList = new ArrayList<>();
    private int focus;
    private boolean sectionEnabled = true;
    /** Traffic digests of the routes as last drawn, by route index. */
    private final List<String> trafficIds = new ArrayList<>();

    public MultiCarRouteProvider(Cars cars) {
        updateRoutes(cars, null);
    }

    public void updateRoutes(Cars cars, List<Car> carList) {
        this.cars = cars;
        this.carList = carList != null ? carList : new ArrayList<Car>();
        trafficIds.clear();
        if (cars != null && cars.hasContent()) {
            for (int i = 0; i < cars.getContent().getTrafficsCount(); i++) {
                trafficIds.add(cars.getContent().getTraffics(i).getDigest());
            }
        }
    }

    public void updateRoadTypes(List<Integer> roadTypes) {
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }

    /** Draws each route as one line, without per-section colours. */
    public void disableSection() {
        sectionEnabled = false;
    }

    /** The traffic digest the route was drawn with, null when unknown. */
    public String getTrafficId(int index) {
        return index >= 0 && index < trafficIds.size() ? trafficIds.get(index) : null;
    }

    public int getRouteCount() {
        return cars != null && cars.hasContent() ? cars.getContent().getRoutesCount() : 0;
    }

    @Override
    public String getRenderData() {
        return getRenderData(focus);
    }

    /** {"focus":i,"routes":[{"path":[...]}...]}: every route, the given one in focus. */
    public String getRenderData(int index) {
        try {
            JSONArray routes = new JSONArray();
            for (int i = 0; i < getRouteCount(); i++) {
                routes.put(new JSONObject().put("path", toJson(routePath(cars, i))));
            }
            return new JSONObject().put("focus", index).put("section", sectionEnabled)
                    .put("routes", routes).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public String getProjectionPaths(int index) {
        return getProjectionPaths(cars, index);
    }

    /** {"path":[x0,y0,...]} of one route of the given result, "" when it has no such route. */
    public String getProjectionPaths(Cars result, int index) {
        if (result == null || !result.hasContent() || index < 0 || index >= result.getContent().getRoutesCount()) {
            return "";
        }
        return ProviderUtils.pathToJson(routePath(result, index));
    }

    /** The route's steps' paths joined, in map units. */
    private static List<Integer> routePath(Cars result, int index) {
        List<Integer> path = new ArrayList<>();
        Cars.Content content = result.getContent();
        for (Cars.Content.Routes.Legs legs : content.getRoutes(index).getLegsList()) {
            for (Cars.Content.Routes.Legs.Stepis run : legs.getStepisList()) {
                for (int s = run.getS(); s < run.getS() + run.getN() && s < content.getStepsCount(); s++) {
                    path.addAll(content.getSteps(s).getSpathList());
                }
            }
        }
        return path;
    }

    private static JSONArray toJson(List<Integer> path) {
        JSONArray array = new JSONArray();
        for (Integer v : path) {
            array.put(v == null ? 0 : v.intValue());
        }
        return array;
    }
}
