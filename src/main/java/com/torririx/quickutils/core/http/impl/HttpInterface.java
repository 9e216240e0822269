/*
 * Callback that receives either the parsed data of type T or an error string.
 */
package com.torririx.quickutils.core.http.impl;

public interface HttpInterface<T> {
	void onSuccess(T data);
	void onFail(String errorInfo);
}
