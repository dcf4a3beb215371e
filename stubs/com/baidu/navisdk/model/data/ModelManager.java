// Stand-in for the navigation engine's model registry: models by name; the route plan model always exists.
package com.baidu.navisdk.model.data;

import java.util.HashMap;
import java.util.Map;

public class ModelManager {
    private static final ModelManager INSTANCE = new ModelManager();

    private final Map<String, Object> models = new HashMap<>();

    private ModelManager() {
        models.put("RoutePlanModel", new RoutePlanModel());
    }

    public static ModelManager getInstance() {
        return INSTANCE;
    }

    public Object getModel(String name) {
        return models.get(name);
    }
}
