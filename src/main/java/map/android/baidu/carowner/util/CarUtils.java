package map.android.baidu.carowner.util;

import java.util.regex.Pattern;

/**
 * Plate input and error texts.
 */
public class CarUtils {

    /** Province abbreviation, city letter, then 5 or 6 letters/digits (6 for new-energy plates). */
    private static final Pattern PLATE = Pattern.compile(
            "^[\u4e00-\u9fa5][A-Z][A-Z0-9]{5,6}$");

    /**
     * Keeps only ASCII letters and digits of the typed text.
     */
    public static String filterPlateInput(CharSequence input) {
        StringBuilder sb = new StringBuilder();
        if (input != null) {
            for (int i = 0; i < input.length(); i++) {
                char c = input.charAt(i);
                if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')) {
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }

    public static boolean isValidPlate(String plate) {
        return plate != null && PLATE.matcher(plate).matches();
    }

    public static String getErrorMessage(int errorNo) {
        if (errorNo < 0) {
            return "网络异常，请稍后重试";
        }
        return "操作失败，错误码 " + errorNo;
    }
}
