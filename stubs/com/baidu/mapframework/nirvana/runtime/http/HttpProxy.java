// Stand-in for the app's declarative HTTP service factory: no server can be reached, so every call of a
// created service fails through the response handler among its arguments.
package com.baidu.mapframework.nirvana.runtime.http;

import com.baidu.mapframework.commonlib.asynchttp.NirvanaResponseHandlerInterface;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class HttpProxy {

    private static final HttpProxy DEFAULT = new HttpProxy();

    public static HttpProxy getDefault() {
        return DEFAULT;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        if (args != null) {
                            for (Object arg : args) {
                                if (arg instanceof NirvanaResponseHandlerInterface) {
                                    ((NirvanaResponseHandlerInterface) arg).sendFailureMessage(0, null, null,
                                            new IOException("server unreachable: " + method.getName()));
                                }
                            }
                        }
                        return null;
                    }
                });
    }
}
