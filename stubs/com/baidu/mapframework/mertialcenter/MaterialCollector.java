// Stand-in for the material centre (MaterialCollector): not reached on the start path, so it stays empty.
package com.baidu.mapframework.mertialcenter;

public class MaterialCollector {
}
