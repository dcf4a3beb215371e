package com.baidu.baidumaps.favorite;

public class FavoriteLayerController {
}
