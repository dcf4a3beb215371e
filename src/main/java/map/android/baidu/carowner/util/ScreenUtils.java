package map.android.baidu.carowner.util;

public class ScreenUtils {
}
