/*
 * Collects app-wide constants: server base addresses taken from BuildConfig, names of the
 * preference stores and keys inside them, and one mutable static field. It extends AppConstant, so
 * inherited constants can also be reached through this class.
 */
package com.velnemex.tbb.constanst;

import com.torririx.quickutils.core.constant.AppConstant;
import com.velnemex.tbb.BuildConfig;
import com.velnemex.tbb.utils.aliyun.manager.STSResponseModel;

public class TbbConstant extends AppConstant {
    //官方网址
    public final static String HTTP_API = BuildConfig.BASE_URL;//api地址
    public final static String SHARE_URL = BuildConfig.BASE_SHARE_URL;
    public final static String H5_BASE_URL = BuildConfig.BASE_H5_URL;//H5主地址
    /**
     * This is a mutable static shared by the whole app, and it stays null until some code assigns
     * it.
     */
    public static STSResponseModel stsResponseModel = null;//获取阿里STS
    public final static String categoryAll = "http://images.shopapp.example/admin000/admin_1542938395717_63816.png";
    /**
     * This value is different from SHARE_URL: it has no scheme and no app. host. It also shares
     * its name with BuildConfig.BASE_SHARE_URL but holds a different value.
     */
    public static final String BASE_SHARE_URL = "shopapp.example/share?";


    /**
     * The first three constants name preference stores; the SP_KEY_ constants are keys used inside
     * those stores.
     */
    public static final String SP_INCREMENT = "SP_INCREMENT";
    public static final String SP_APP_DATA = "SP_APP_DATA";
    public static final String SP_USER_DATA = "SP_USER_DATA";
    /**
     * CityUtil stores and reads a whole CityBean object under this key.
     */
    public static final String SP_KEY_CURRENT_CITY = "SP_KEY_CURRENT_CITY";//城市
    /**
     * Separate from SP_KEY_CURRENT_CITY, so the located city and the chosen city are stored under
     * different keys.
     */
    public static final String SP_KEY_CURRENT_LOCATION_CITY = "SP_KEY_CURRENT_LOCATION_CITY";//定位城市
    public static final String SP_KEY_FIRST = "SP_KEY_FIRST";//第一次启动
    public static final String SP_KEY_LOGIN_USER = "SP_KEY_LOGIN_USER";//用户信息
    public static final String SP_KEY_LAST_LOGIN_USER_ACCOUNT = "SP_KEY_LAST_LOGIN_USER_ACCOUNT";//上次登录账号
    public static final String SP_KEY_SPLASH_DATA = "SP_KEY_SPLASH_DATA";//闪屏页缓存的数据
    public static final String SP_KEY_CLIPBOARD_STR = "SP_KEY_CLIPBOARD_STR";
}
