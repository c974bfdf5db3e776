package com.tencent.wegame.common.servicecenter;

import android.content.Context;

/**
 * Registers its services when given to {@link ServiceCenter#register(Context, Object)}. A module
 * overrides one of the three steps; each default passes on to the next.
 */
public interface ServiceModule {
    default void registerServices(Context context, ServiceCenter serviceCenter) {
        onRegister(context, serviceCenter);
    }

    default void onRegister(Context context, ServiceCenter serviceCenter) {
        init(context, serviceCenter);
    }

    default void init(Context context, ServiceCenter serviceCenter) {
    }
}
