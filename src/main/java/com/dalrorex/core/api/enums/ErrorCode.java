/*
 * Failure categories: general ones for parsing, parameters, permission and other errors, plus
 * login and download specific ones. FailError carries one of them.
 */
package com.dalrorex.core.api.enums;

public enum ErrorCode {
	ERROR_JSONPARSE,
	ERROR_PARAMERROR,
	ERROR_OTHERERROR,
	ERROR_PERMISSIONERROR,
	LOGINERROR_NOSIMCARD,
	LOGINERROR_DENIED,
	LOGINERROR_CANCEL,
	LOGINERROR_REALNAMEFAIL,
	DOWNLOADERROR_NOADINFO,
	DOWNLOADERROR_NETERROR,
	;


}
