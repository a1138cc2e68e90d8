/*
 * Login result: a LoginInfo on success, or a FailError describing the failure.
 */
package com.dalrorex.core.api.handler;

import com.dalrorex.core.api.error.FailError;
import com.dalrorex.core.api.info.LoginInfo;

public interface LoginHandler {

    void onSuccess(LoginInfo loginInfo);

    void onFail(FailError error);

}
