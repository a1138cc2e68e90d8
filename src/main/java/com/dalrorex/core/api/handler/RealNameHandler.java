package com.dalrorex.core.api.handler;

import com.dalrorex.core.api.error.FailError;

public interface RealNameHandler {

    /**
     * banPlayTime is the time in milliseconds at which a minor's play ends, 0 when there is none.
     */
    void onSuccess(boolean checkResult, boolean canPlayGame, boolean adult, long banPlayTime);

    void onFail(FailError error);

}
