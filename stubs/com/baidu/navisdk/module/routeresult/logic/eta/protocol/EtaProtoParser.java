package com.baidu.navisdk.module.routeresult.logic.eta.protocol;

public class EtaProtoParser {
}
