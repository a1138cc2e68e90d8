/*
 * General outcome callback: success carries no data, and failure carries a FailError.
 */
package com.dalrorex.core.api.handler;

import com.dalrorex.core.api.error.FailError;

public interface SuccessHandler {

    void onSuccess();

    void onFail(FailError error);

}
