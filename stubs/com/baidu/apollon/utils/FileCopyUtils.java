// Stand-in for the wallet SDK's stream copy helper.
package com.baidu.apollon.utils;

import java.io.IOException;
import java.io.Reader;

public final class FileCopyUtils {

    private FileCopyUtils() {
    }

    public static String copyToString(Reader reader) throws IOException {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[4096];
        int n;
        while ((n = reader.read(buf)) != -1) {
            sb.append(buf, 0, n);
        }
        return sb.toString();
    }
}
