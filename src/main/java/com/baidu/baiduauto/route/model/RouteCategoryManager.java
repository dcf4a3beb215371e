/*
 * Builds one fixed list of five place categories when the class loads and hands that same list to
 * every caller through the shared instance. Each category holds a name, a colour, the one shared
 * icon and its child entries. The children are created from the titles passed to the category's
 * constructor, in the order given.
 */
package com.baidu.baiduauto.route.model;

import com.baidu.BaiduMap.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The place categories offered by the "more" picker of the route search. Each category has a
 * title colour, an icon and the keywords searched for its children.
 */
public class RouteCategoryManager {
    private static final RouteCategoryManager INSTANCE = new RouteCategoryManager();

    private final List<RouteCategory> categories;

    public static class RouteCategory {
        public final String name;
        public final int color;
        public final int iconRes;
        /**
         * The constructor fills this in the order of the titles it is given, and a category given
         * no titles has an empty list.
         */
        public final List<RouteCategoryChild> children = new ArrayList<>();

        RouteCategory(String name, int color, String... childTitles) {
            this.name = name;
            this.color = color;
            // Every category gets this same icon because the constructor takes no icon argument.
            this.iconRes = R.drawable.auto_route_poi_sousuo_icon;
            for (String title : childTitles) {
                children.add(new RouteCategoryChild(title));
            }
        }
    }

    public static class RouteCategoryChild {
        /**
         * Shown on the button and used as the search keyword.
         */
        public final String title;

        RouteCategoryChild(String title) {
            this.title = title;
        }
    }

    private RouteCategoryManager() {
        // The list is wrapped unmodifiable, so adding to or removing from the list that
        // getCategories returns throws UnsupportedOperationException. The order written here is
        // the order callers see.
        categories = Collections.unmodifiableList(Arrays.asList(
                new RouteCategory("\u51fa\u884c", 0xff3385ff,
                        "\u52a0\u6cb9\u7ad9", "\u5145\u7535\u7ad9", "\u505c\u8f66\u573a", "\u6d17\u8f66",
                        "\u6c7d\u4fee", "\u670d\u52a1\u533a"),
                new RouteCategory("\u7f8e\u98df", 0xfff5a623,
                        "\u4e2d\u9910", "\u5feb\u9910", "\u706b\u9505", "\u5496\u5561", "\u751c\u70b9"),
                new RouteCategory("\u4f4f\u5bbf", 0xff7ed321,
                        "\u9152\u5e97", "\u5feb\u6377\u9152\u5e97", "\u5bbe\u9986"),
                new RouteCategory("\u751f\u6d3b", 0xff9013fe,
                        "\u94f6\u884c", "ATM", "\u8d85\u5e02", "\u836f\u5e97", "\u533b\u9662", "\u5395\u6240"),
                new RouteCategory("\u4f11\u95f2", 0xffd0021b,
                        "\u666f\u70b9", "\u516c\u56ed", "\u5546\u573a", "\u7535\u5f71\u9662")));
    }

    /**
     * The instance is created eagerly in a static field, so the category list exists before the
     * first call and this getter needs no locking.
     */
    public static RouteCategoryManager getInstance() {
        return INSTANCE;
    }

    public List<RouteCategory> getCategories() {
        return categories;
    }
}
