// Stand-in for TakePhoto 4.0.x (org.devio.takephoto.model.InvokeParam), which Maven Central doesn't serve.
package org.devio.takephoto.model;

import java.lang.reflect.Method;

/** One call on TakePhoto, kept so it can be repeated once permissions are granted. */
public class InvokeParam {
    private final Object proxy;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    public Object getProxy() {
        return proxy;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
