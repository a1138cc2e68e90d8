/*
 * Callbacks for AsyncHttpUtils.get: the body on success, no data on failure.
 */
package com.dalrorex.core.api.utils.httputils;

public interface ResponseHandler {
	//成功回调
	void onHttpSuccess(byte [] result);
	//失败回调
	void onHttpError();

}
