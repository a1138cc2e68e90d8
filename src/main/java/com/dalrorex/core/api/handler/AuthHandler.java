/*
 * Authorization result: a UserInfo on success, or a FailError describing why it failed.
 */
package com.dalrorex.core.api.handler;

import com.dalrorex.core.api.error.FailError;
import com.dalrorex.core.api.info.UserInfo;

public interface AuthHandler {

    void onSuccess(UserInfo userInfo);

    void onFail(FailError error);

}
