package com.valrera.android.xsbusi;

import com.valrera.android.xsbusi.service.BaseService;

import java.util.HashMap;
import java.util.Map;

public class ServiceManager {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /**
     * Creates each service once and hands the same one out; a service whose config is expired is
     * loaded again on the way.
     */
    public static synchronized <T> T getService(Class<T> cls) {
        Object service = services.get(cls);
        if (service == null) {
            try {
                service = cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            services.put(cls, service);
        }
        if (service instanceof BaseService) {
            ((BaseService<?>) service).loadIfExpired();
        }
        return cls.cast(service);
    }
}
