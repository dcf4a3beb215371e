// Stand-in for the navigation engine's styled resource helper under this engine version's name: the style helper's
// drawables and colours, one set for day and night.
package com.baidu.navisdk.ui.style;

import com.baidu.navisdk.ui.util.StyleUtils;

public class DayNightUtils extends StyleUtils {
}
