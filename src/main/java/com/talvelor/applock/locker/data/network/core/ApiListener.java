package com.talvelor.applock.locker.data.network.core;

import com.talvelor.applock.locker.data.model.ErrorObj;

/**
 * The result of an API call, delivered on the main thread.
 */
public interface ApiListener<T> {
    void onSuccess(T t, String... extra);

    void onFailure(ErrorObj errorObj);
}
