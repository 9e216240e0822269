/*
 * Provides app-wide helpers behind one lazily created instance, plus two static formatters.
 * Several methods read and write the application's spAppData store under fixed keys, so each save
 * method pairs with a getter on the same key. Other methods build storage paths, compute distances
 * and file digests, open the image previewer, and turn weekday codes into display text.
 * parsingContent takes pasted text and starts the matching screen, and it fills the application's
 * copyUrlParams first so those screens can read the shared IDs.
 */
package com.velnemex.tbb.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.amap.api.maps.model.LatLng;
import com.torririx.quickutils.utils.ParseUrlUtil;
import com.torririx.quickutils.utils.SDCardUtil;
import com.torririx.quickutils.utils.ScreenUtils;
import com.torririx.quickutils.utils.StringUtils;
import com.torririx.quickutils.utils.ToastUtil;
import com.torririx.quickutils.utils.WActivityManager;
import com.velnemex.tbb.R;
import com.velnemex.tbb.TBBApplication;
import com.velnemex.tbb.goods.controler.activity.BargainDetailActivity;
import com.velnemex.tbb.goods.controler.activity.GoodsDetailActivity;
import com.velnemex.tbb.goods.controler.activity.MerchantDetailActivity;
import com.velnemex.tbb.goods.controler.activity.TbbWebViewActivity;
import com.velnemex.tbb.goods.model.bean.FirstBean;
import com.velnemex.tbb.gps.bean.LocationBean;
import com.velnemex.tbb.user.UserManager;
import com.velnemex.tbb.user.controller.LoginActivity;
import com.velnemex.tbb.user.controller.RegistActivity;
import com.velnemex.tbb.user.utils.UserUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class TbbUtil {
    public final int DATA_VERSION = 1;

    /*单例*/public static TbbUtil manager;
    /**
     * Private, so other code gets the instance only through getInstance.
     */
    private TbbUtil() {}
    /**
     * Synchronized so that two threads calling this for the first time still end up sharing a
     * single instance.
     */
    public static synchronized TbbUtil getInstance(){
        if (manager == null)
            manager = new TbbUtil();
        return manager;
    }
    /**
     * Runs in a fixed order: clears the stored login user, tells the data manager about the
     * logout, then opens the login screen from whichever activity is in front.
     */
    public void intentToLogin() {
        UserUtil.getInstance().deleteLoginUser();

        UserManager.getInstance().getDataManager().notifyLogout();

        Context context = WActivityManager.getInstance().currentActivity();
        Intent intent = new Intent(context, LoginActivity.class);
        // Android requires this flag when the starting Context is not an Activity. If
        // currentActivity yields null, the next line fails with a NullPointerException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * Truncates toward zero to two decimals rather than rounding, e.g. 12.349 gives "12.34" and
     * -1.999 gives "-1.99". BigDecimal.valueOf goes through Double.toString, so 0.1 stays 0.1
     * instead of its long binary expansion.
     */
    public static String formatDouble(double dnum) {
        BigDecimal bd = BigDecimal.valueOf(dnum);
        double result = bd.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        // A zero difference means the value has no fractional part, so the long cast prints 5.0 as
        // "5".
        if (Math.round(result)-result == 0) {
            return String.valueOf((long)result);
        }
        // Double.toString switches to exponent form at 10^7 and above, so 12345678.12 prints as
        // "1.234567812E7".
        return String.valueOf(result);
    }
    /**
     * Same as the two-decimal version, but truncates to size places. With size 0, 3.9 gives "3". A
     * negative size truncates to tens or hundreds, e.g. 157 with size -1 gives "150".
     */
    public static String formatDouble(double dnum, int size) {
        BigDecimal bd = BigDecimal.valueOf(dnum);
        double result = bd.setScale(size, BigDecimal.ROUND_DOWN).doubleValue();
        if (Math.round(result)-result == 0) {
            return String.valueOf((long)result);
        }
        return String.valueOf(result);
    }
    /**
     * On API 24 and later the flagged overload is used, and FROM_HTML_MODE_LEGACY keeps the older
     * behaviour of the single-argument call used below that level.
     */
    public static Spanned initHtml(String code) {
        if (Build.VERSION.SDK_INT >= 24) {
            return Html.fromHtml(code, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(code);
        }
    }
    /*定位*/    public void saveLocation(LocationBean bean) {
        // Uses the same key that getLocation reads back.
        TBBApplication.getInstance().spAppData.setObject("SP_KEY_CURRENT_LOCATION_CITY", bean);
    }
    public LocationBean getLocation() {
        LocationBean locationBean = TBBApplication.getInstance().spAppData.getObject("SP_KEY_CURRENT_LOCATION_CITY", LocationBean.class);
        // If no location is stored, the fixed default coordinates are saved, so later calls read
        // them from the store instead of rebuilding them.
        if (locationBean == null) {
            locationBean = new LocationBean();
            locationBean.setLon(118.08);
            locationBean.setLat(24.45);
            saveLocation(locationBean);
        }
        return locationBean;
    }

    /*存储介质*/
    public String getCacheDir() {//自定义缓存目录
        // Only builds the path string and does not create the directory.
        return SDCardUtil.getSDCardPath()+"Android/data/"+TBBApplication.getInstance().getPackageName()+"/cache";
    }
    public String getTbbRootDir() {//自定义根目录
        return  SDCardUtil.getSDCardPath() + "/tbb";
    }

    /*经纬度*/public double getDistance(LatLng latLng1, LatLng latLng2) {
        double lat1 = latLng1.latitude*(Math.PI/180);
        double lat2 = latLng2.latitude*(Math.PI/180);
        double lng1 = latLng1.longitude*(Math.PI/180);
        double lng2 = latLng2.longitude*(Math.PI/180);

        // Rounding can push the cosine slightly above 1 for identical points, and acos would then
        // return NaN. The clamp makes that case give 0.
        return Math.acos(Math.min(1.0, Math.sin(lat1)*Math.sin(lat2)+
                Math.cos(lat1)*Math.cos(lat2)*
                        Math.cos(lng2-lng1)))*6371;
    }
    /*获取文件MD5*/
    public String fileToMD5(File file) {
        MessageDigest messageDigest = null;

        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] buffer = new byte[102400];
            int length = -1;
            // The last read may fill only part of the buffer, so only the first length bytes are
            // fed to the digest.
            while ((length = fis.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, length);
            }
            return byteToHexString(messageDigest.digest());
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (fis!=null)
                    fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Maps each nibble value 0–15 to its lowercase hex character.
     */
    char[] hexdigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f' };
    /**
     * Reads exactly 16 bytes, the MD5 digest length, and writes two characters per byte, high
     * nibble first. For (byte)0xA7, which is -89, the value sign-extends to 0xFFFFFFA7. Shifting
     * gives 0x0FFFFFFA, and masking gives 0xA, so negative bytes still index 0–15. The result here
     * is "a7".
     */
    private String byteToHexString(byte[] bytes) {
        char[] chars = new char[32];
        int k = 0;
        for (int i = 0; i < 16; i++) {
            byte by = bytes[i];
            chars[k++] = hexdigits[(by >>> 4) & 0x0F];
            chars[k++] = hexdigits[by & 0x0F];
        }
        return new String(chars);
    }

    /*查看大图*/
    /**
     * 打开大图   ==》 oss参数不需要写定高
     */
    public void openBigPic(Context context, String[] pArray, int index) {
        List<ImageInfo> imageInfos = new ArrayList<>();
        for (String str : pArray) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(str);
            imageInfo.setThumbnailUrl(str + "?x-oss-process=image/resize,w_" + ScreenUtils.getScreenWidth(context));
            imageInfos.add(imageInfo);
        }
        openBigPic(context, imageInfos, index);
    }
    public void openBigPic(Context context, List<ImageInfo> imageInfos, int index) {
        // index picks which image in the list is shown first. Drag closes the previewer but a tap
        // does not, and zoom steps through levels 1, 3 and 5.
        ImagePreview.getInstance()
                .setContext(context)
                .setIndex(index)
                .setImageInfoList(imageInfos)

                .setShowDownButton(true)
                .setLoadStrategy(ImagePreview.LoadStrategy.Default)
                .setFolderName("BigImageViewDownload")
                .setScaleLevel(1, 3, 5)
                .setZoomTransitionDuration(300)
                .setEnableClickClose(false)
                .setEnableDragClose(true)

                .setShowCloseButton(false)
                .setCloseIconResId(R.drawable.ic_action_close)

                .setShowDownButton(true)
                .setDownIconResId(R.drawable.icon_download_new)

                .setShowIndicator(true)
                .start();
    }
    /*本地化存储*/
    public void saveFirstBean(FirstBean bean) {
        // Pairs with getFirstBean on the same key.
        TBBApplication.getInstance().spAppData.setObject("SP_KEY_FIRST", bean);
    }
    /**
     * Never returns null. A new FirstBean is returned when the store is not yet set up or nothing
     * is saved under the key.
     */
    public FirstBean getFirstBean() {
        if (TBBApplication.getInstance().spAppData != null) {
            FirstBean bean = TBBApplication.getInstance().spAppData.getObject("SP_KEY_FIRST", FirstBean.class);
            return bean==null? new FirstBean():bean;
        } else {
            return new FirstBean();
        }
    }
    /**
     * 判断营业时间是单周多天  1,2,3   or   1
     */
    public String getWeakByCode(String weaks) {
        final String MONDAY = "周一";
        final String TUESDAY = "周二";
        final String WEDNESDAY = "周三";
        final String THURSDAY = "周四";
        final String FRIDAY = "周五";
        final String SATURDAY = "周六";
        final String SUNDAY = "周日";
        if (StringUtils.isEmpty(weaks)) {
            return "";
        } else {
            String returnStr = "";
            String[] s = weaks.split(",");
            for (int i=0; i<s.length; i++) {
                String r = "";
                switch (Integer.parseInt(s[i])) {
                    case 1:
                        r = MONDAY;
                        break;
                    case 2:
                        r = TUESDAY;
                        break;
                    case 3:
                        r = WEDNESDAY;
                        break;
                    case 4:
                        r = THURSDAY;
                        break;
                    case 5:
                        r = FRIDAY;
                        break;
                    case 6:
                        r = SATURDAY;
                        break;
                    case 7:
                        r = SUNDAY;
                        break;
                    default:
                        break;
                }
                // An unknown code gives an empty name. If it comes first, the next name gets no
                // comma prefix ("9,2" gives "周二"); later on it leaves a trailing comma ("2,9"
                // gives "周二,").
                if(returnStr.equals(""))
                    returnStr = r;
                else
                    returnStr = returnStr+","+r;
            }
            return returnStr;
        }
    }
    // 解析 粘贴板链接
    public boolean parsingContent(Context context, String defaultContent) {
        // defaultContent must not be null.
        String paramStr = defaultContent.trim();
        if (paramStr.contains("app-links.example/share?")) {// 分享链接
            try {
                // 获取 参数
                ParseUrlUtil parseUrlUtil = new ParseUrlUtil();
                parseUrlUtil.parser(paramStr);
                // A missing type makes type.equals throw, and a non-numeric ID makes
                // Long.parseLong throw. Both are caught and return false, but any IDs already set
                // stay in copyUrlParams.
                String type = parseUrlUtil.strUrlParas.get("type");
                //sharedId（分享Id）、recommendId（推荐人Id）、merchantId、goodsId、bargainId、bargainRecordId  type：merchant、goods、bargain、register
                if (parseUrlUtil.strUrlParas.get("sharedId") == null)
                    TBBApplication.getInstance().copyUrlParams.setSharedId(null);
                else
                    TBBApplication.getInstance().copyUrlParams.setSharedId(Long.parseLong(parseUrlUtil.strUrlParas.get("sharedId")));
                if (parseUrlUtil.strUrlParas.get("recommendId") == null)
                    TBBApplication.getInstance().copyUrlParams.setRecommendId(null);
                else
                    TBBApplication.getInstance().copyUrlParams.setRecommendId(Long.parseLong(parseUrlUtil.strUrlParas.get("recommendId")));
                if (parseUrlUtil.strUrlParas.get("merchantId") == null)
                    TBBApplication.getInstance().copyUrlParams.setMerchantId(null);
                else
                    TBBApplication.getInstance().copyUrlParams.setMerchantId(Long.parseLong(parseUrlUtil.strUrlParas.get("merchantId")));
                if (parseUrlUtil.strUrlParas.get("goodsId") == null)
                    TBBApplication.getInstance().copyUrlParams.setGoodsId(null);
                else
                    TBBApplication.getInstance().copyUrlParams.setGoodsId(Long.parseLong(parseUrlUtil.strUrlParas.get("goodsId")));
                if (parseUrlUtil.strUrlParas.get("bargainId") == null)
                    TBBApplication.getInstance().copyUrlParams.setBargainId(null);
                else
                    TBBApplication.getInstance().copyUrlParams.setBargainId(Long.parseLong(parseUrlUtil.strUrlParas.get("bargainId")));
                if (parseUrlUtil.strUrlParas.get("bargainRecordId") == null)
                    TBBApplication.getInstance().copyUrlParams.setBargainRecordId(null);
                else
                    TBBApplication.getInstance().copyUrlParams.setBargainRecordId(Long.parseLong(parseUrlUtil.strUrlParas.get("bargainRecordId")));

                // 页面跳转
                if (type.equals("merchant")) {
                    Intent intent = new Intent(context, MerchantDetailActivity.class);
                    intent.putExtra("merchant_id", TBBApplication.getInstance().copyUrlParams.getMerchantId());
                    context.startActivity(intent);
                } else if (type.equals("goods")) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("goods_id", TBBApplication.getInstance().copyUrlParams.getGoodsId());
                    context.startActivity(intent);
                } else if (type.equals("bargain")) {
                    Intent intent = new Intent(context, BargainDetailActivity.class);
                    intent.putExtra("bargain_id", TBBApplication.getInstance().copyUrlParams.getBargainId());
                    context.startActivity(intent);
                } else if (type.equals("register")) {
                    context.startActivity(new Intent(context, RegistActivity.class));
                } else {
                    // An unrecognised type opens the whole share link in the web view.
                    Intent intent = new Intent(context, TbbWebViewActivity.class);
                    intent.putExtra("name", "");
                    intent.putExtra("url",paramStr);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                return false;
            }
        } else if (paramStr.contains("http://") || paramStr.contains("https://")) {
            // 一般网页
            int start = paramStr.indexOf("http://");
            int httpsStart = paramStr.indexOf("https://");
            if (start < 0 || (httpsStart >= 0 && httpsStart < start))
                start = httpsStart;
            String url = paramStr.substring(start).split("\\s+")[0];
            Intent intent = new Intent(context, TbbWebViewActivity.class);
            intent.putExtra("name", "");
            intent.putExtra("url",url);
            context.startActivity(intent);
        } else {
            // Plain text is only shown back as a toast, and the method still returns true.
            ToastUtil.showShort(context, paramStr);
        }
        return true;
    }
}
