package com.baidu.baidumaps.route.favorite;

public class FavoriteRouteState {
}
