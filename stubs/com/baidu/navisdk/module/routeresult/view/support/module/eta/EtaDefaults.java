package com.baidu.navisdk.module.routeresult.view.support.module.eta;

public class EtaDefaults {
}
