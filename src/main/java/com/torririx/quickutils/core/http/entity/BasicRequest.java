/*
 * Base for serializable request payloads that each name the HTTP path they target.
 */
package com.torririx.quickutils.core.http.entity;

import java.io.Serializable;

public abstract class BasicRequest implements Serializable{
	/**
	 * Http请求路径
	 * @return 以'/'开头的请求路径
	 */
	public abstract String getHttpRequestPath();
}
