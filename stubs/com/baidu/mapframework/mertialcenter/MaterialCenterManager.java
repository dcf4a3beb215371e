// Stand-in for the material centre (MaterialCenterManager): not reached on the start path, so it stays empty.
package com.baidu.mapframework.mertialcenter;

public class MaterialCenterManager {
}
