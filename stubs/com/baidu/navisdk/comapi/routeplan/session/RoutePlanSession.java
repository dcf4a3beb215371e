// Stand-in for the navigation engine's route-plan session.
package com.baidu.navisdk.comapi.routeplan.session;

public class RoutePlanSession {
}
