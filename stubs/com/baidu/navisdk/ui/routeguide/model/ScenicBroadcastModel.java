// Stand-in for the navigation engine's scenic-broadcast model: follows the stored switch.
package com.baidu.navisdk.ui.routeguide.model;

public class ScenicBroadcastModel {
    public static void update() {
    }
}
