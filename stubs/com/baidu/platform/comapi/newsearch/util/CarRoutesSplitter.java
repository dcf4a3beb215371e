// Stand-in for the route client's splitter: one single-route Car message per route of a Cars reply.
package com.baidu.platform.comapi.newsearch.util;

import com.baidu.entity.pb.Car;
import com.baidu.entity.pb.Cars;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import java.util.ArrayList;
import java.util.List;

public class CarRoutesSplitter {
    /** Road type per split route: 1 when the route has tolls, else 0. */
    private final List<Integer> routeTypeList = new ArrayList<Integer>();

    public List<Car> splitRoutes(Cars cars) {
        routeTypeList.clear();
        List<Car> result = new ArrayList<Car>();
        if (cars == null || !cars.hasContent()) {
            return result;
        }
        for (Cars.Content.Routes route : cars.getContent().getRoutesList()) {
            Car car = new Car();
            try {
                // Both messages share the route field layout, so the bytes carry over.
                car.addRoutes(Car.Routes.parseFrom(route.toByteArray()));
            } catch (InvalidProtocolBufferMicroException e) {
                continue;
            }
            result.add(car);
            routeTypeList.add(route.getToll() > 0 ? 1 : 0);
        }
        return result;
    }

    public List<Integer> getRouteTypeList() {
        return routeTypeList;
    }
}
