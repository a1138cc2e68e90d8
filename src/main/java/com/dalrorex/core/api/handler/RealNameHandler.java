package com.dalrorex.core.api.handler;

import com.dalrorex.core.api.error.FailError;

public interface RealNameHandler {

    /**
     * Duration is a long whose unit this interface leaves open.
     */
    void onSuccess(boolean isRealName, boolean isAdult, boolean isCheat, long duration);

    void onFail(FailError error);

}
