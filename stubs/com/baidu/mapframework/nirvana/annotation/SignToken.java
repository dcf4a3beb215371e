// Stand-in for the HTTP framework's annotation choosing which server signature a request carries.
package com.baidu.mapframework.nirvana.annotation;

public @interface SignToken {
    SignTokenType value() default SignTokenType.MAP_PHPUI;

    enum SignTokenType {
        MAP_PHPUI, FILE_UPLOAD
    }
}
