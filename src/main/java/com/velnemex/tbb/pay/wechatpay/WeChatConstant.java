/*
 * Holds the WeChat app id as a public, mutable static string.
 */
package com.velnemex.tbb.pay.wechatpay;

public class WeChatConstant {
	/** 应用的APP_ID */
	public static String WeChat_AppId = "YOUR_WECHAT_APP_ID";
}
