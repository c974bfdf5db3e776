/*
 * Maps service names to provider objects. findMethod searches a provider's public methods for an
 * annotation carrying the same name. callSync and callAsync invoke that method and choose the
 * calling convention by its parameter count, where two parameters mean (params, callback). Every
 * other call method is an alias that funnels into one of these two. Providers come in directly by
 * name or through a ServiceModule that registers its own.
 */
package com.tencent.wegame.common.servicecenter;

import android.content.Context;

import com.tencent.common.log.TLog;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Named services between modules. A call runs on the caller's thread; an unknown name or a
 * failing method gives null, or FAIL to a callback.
 */
public class ServiceCenter {
    private static final String TAG = "ServiceCenter";
    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static final ServiceCenter INSTANCE = new ServiceCenter();

    /**
     * Registration and lookup can come from different threads; ConcurrentHashMap rejects null keys
     * and values, so neither a name nor a provider may be null.
     */
    private final Map<String, Object> providers = new ConcurrentHashMap<>();

    public static ServiceCenter getInstance() {
        return INSTANCE;
    }

    public void register(Context context, Object module) {
        // Objects that are not a ServiceModule are ignored without a log.
        if (module instanceof ServiceModule) {
            ((ServiceModule) module).registerServices(context, this);
        }
    }

    public void register(String name, Object provider) {
        // Registering a name again replaces the earlier provider.
        providers.put(name, provider);
    }

    public void registerService(String name, Object provider) {
        register(name, provider);
    }

    public Object callService(String name) {
        // callService, get, queryService and postService all go through callSync; postService
        // drops the result.
        return callSync(name, null);
    }

    public Object callService(String name, Map<String, Object> params) {
        return callSync(name, params);
    }

    public Object get(String name) {
        return callSync(name, null);
    }

    public Object queryService(String name) {
        return callSync(name, null);
    }

    public void postService(String name, Map<String, Object> params) {
        callSync(name, params);
    }

    /** The result of the service; an asynchronous service is started without a callback. */
    public Object callSync(String name, Map<String, Object> params) {
        Object provider = providers.get(name);
        // The provider must also carry an annotation with the very name it was registered under,
        // or the call is treated as an unknown service.
        Method method = provider == null ? null : findMethod(provider, name);
        if (method == null) {
            TLog.w(TAG, "no service " + name);
            return null;
        }
        try {
            // Two parameters mean the (params, callback) form.
            if (method.getParameterTypes().length == 2) {
                method.invoke(provider, params, null);
                return null;
            }
            // Exceptions thrown inside the service arrive wrapped in InvocationTargetException and
            // are caught below.
            return method.invoke(provider, params);
        } catch (Exception e) {
            TLog.w(TAG, "service " + name + " failed", e);
            return null;
        }
    }

    public void callService(String name, Map<String, Object> params, ServiceCallback callback) {
        // These three overloads are aliases of callAsync.
        callAsync(name, params, callback);
    }

    public void invoke(String name, Map<String, Object> params, ServiceCallback callback) {
        callAsync(name, params, callback);
    }

    public void callServiceAsync(String name, Map<String, Object> params, ServiceCallback callback) {
        callAsync(name, params, callback);
    }

    /** An asynchronous service answers the callback itself; a synchronous one answers SUCCESS with its result. */
    public void callAsync(String name, Map<String, Object> params, ServiceCallback callback) {
        Object provider = providers.get(name);
        Method method = provider == null ? null : findMethod(provider, name);
        if (method == null) {
            TLog.w(TAG, "no service " + name);
            if (callback != null) {
                callback.onResult(ServiceCallback.ServiceState.FAIL, null);
            }
            return;
        }
        try {
            if (method.getParameterTypes().length == 2) {
                // The callback goes to the service as it is, and the center sends no answer of its
                // own.
                method.invoke(provider, params, callback);
            } else {
                Object result = method.invoke(provider, params);
                if (callback != null) {
                    callback.onResult(ServiceCallback.ServiceState.SUCCESS, result);
                }
            }
        } catch (Exception e) {
            TLog.w(TAG, "service " + name + " failed", e);
            if (callback != null) {
                callback.onResult(ServiceCallback.ServiceState.FAIL, null);
            }
        }
    }

    private static Method findMethod(Object provider, String name) {
        // getMethods includes inherited public methods, and the first match wins. If two methods
        // carry the same name, which one runs depends on the order getMethods returns, which Java
        // leaves unspecified.
        for (Method method : provider.getClass().getMethods()) {
            ServiceMethod serviceMethod = method.getAnnotation(ServiceMethod.class);
            SyncServiceMethod syncMethod = method.getAnnotation(SyncServiceMethod.class);
            // ServiceMethod matches on name or on value; SyncServiceMethod matches on value alone.
            if ((serviceMethod != null && (name.equals(serviceMethod.name()) || name.equals(serviceMethod.value())))
                    || (syncMethod != null && name.equals(syncMethod.value()))) {
                return method;
            }
        }
        return null;
    }
}
