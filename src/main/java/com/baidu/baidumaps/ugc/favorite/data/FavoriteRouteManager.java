package com.baidu.baidumaps.ugc.favorite.data;

public class FavoriteRouteManager {
}
