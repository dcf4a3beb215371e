package com.baidu.mapframework.nirvana;

public class NirvanaFramework {
}
