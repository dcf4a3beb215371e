// Stand-in for the material centre (UdcDataModel): not reached on the start path, so it stays empty.
package com.baidu.mapframework.mertialcenter.model;

public class UdcDataModel {
}
