// Stand-in for the HTTP framework's annotation choosing how query parameters are encoded.
package com.baidu.mapframework.nirvana.annotation;

public @interface UrlEncode {
    UrlEncodeType value() default UrlEncodeType.ENGINE;

    enum UrlEncodeType {
        ENGINE, JAVA
    }
}
