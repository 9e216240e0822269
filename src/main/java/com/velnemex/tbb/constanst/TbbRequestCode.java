/*
 * Integer codes for activity results and permission requests, grouped into numeric ranges so that
 * handlers can tell them apart.
 */
package com.velnemex.tbb.constanst;

/**
 * 请求码
 *
 */
public class TbbRequestCode {
    /**
     * 请求码范围:201-299
     */
    public static final int LoginRequestCode = 201;//登录
    public static final int CityRequestCode = 202;//选择城市
    public static final int CouponsCheckRequestCode = 203;//查看优惠券
    public static final int QrRequestCode = 204;


    /**
     * 请求码范围:400-499
     */
    public static final int UserInfoRequestCode = 400;
    public static final int UserRegistRequestCode = 401;

    /**
     * 相机权限请求码
     */
    public static final int TAG_CAMERA = 153;
    /**
     * These codes lie outside both ranges above; any new code must not reuse 153, 257 or 258.
     */
    public static final int CORE_CAMERA = 257;
    public static final int CORE_ALBUM = 258;


}
