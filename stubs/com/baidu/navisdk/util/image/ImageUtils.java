package com.baidu.navisdk.util.image;

public class ImageUtils {
}
