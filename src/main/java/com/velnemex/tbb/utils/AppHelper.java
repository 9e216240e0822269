/*
 * Collects app-wide helpers behind one lazily created singleton. They cover number and money
 * formatting, a stored current location with a fixed fallback, cache paths, great-circle distance,
 * file MD5 hashing and image preview. They also turn week-day numbers into labels and route share
 * links and banner taps to screens. Stored values go through TBBApplication's appPrefs under fixed
 * keys, and share-link ids are written into the application's shared copyUrlParams before the
 * target screen opens. The formatting helpers are static; everything else is reached through
 * getInstance().
 */
package com.velnemex.tbb.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.amap.api.maps.model.LatLng;
import com.torririx.quickutils.core.controler.BaseBarActivity;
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
import com.velnemex.tbb.goods.model.response.BannerBean;
import com.velnemex.tbb.gps.bean.LocationBean;
import com.velnemex.tbb.taobao.model.response.TaobaoConvertBean;
import com.velnemex.tbb.taobao.utils.AlibcPageHelper;
import com.velnemex.tbb.taobao.utils.TaobaoUtil;
import com.velnemex.tbb.user.UserCenter;
import com.velnemex.tbb.user.controller.LoginActivity;
import com.velnemex.tbb.user.controller.RegistActivity;
import com.velnemex.tbb.user.model.response.PostLoginResponseModel;
import com.velnemex.tbb.user.session.LoginUserHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class AppHelper {

    /**
     * Holds the single instance; it stays null until the first getInstance call creates it.
     */
    public static AppHelper instance;

    public final int level = 1;

    /**
     * Lookup table for toHexString: index n (0 to 15) gives the lowercase hex character for that
     * nibble.
     */
    char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private AppHelper() {
    }

    /**
     * Synchronized so two threads calling at once cannot both see null and build separate
     * instances.
     */
    public synchronized static AppHelper getInstance() {
        if (instance == null)
            instance = new AppHelper();
        return instance;
    }

    /**
     * Order matters: the stored session is cleared and listeners are told of the logout before the
     * login screen is opened.
     */
    public void logout() {
        LoginUserHolder.getInstance().logout();
        UserCenter.getInstance().getUserDataManager().notifyLogout();

        // Relies on WActivityManager having a current activity to start the login screen from.
        Context context = WActivityManager.getInstance().currentActivity();
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets the start succeed even when the context it is launched from is not treated
        // as an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 保留两位小数并去零处理
     */
    public static String formatDouble(double str) {
        // Truncates toward zero rather than rounding: 3.456 becomes 3.45 and -3.456 becomes -3.45.
        // It then drops a zero fraction, so 2.0 gives "2" and 2.50 gives "2.5".
        BigDecimal bNum = BigDecimal.valueOf(str);
        double newNum = bNum.setScale(2, BigDecimal.ROUND_DOWN)
                .doubleValue();
        // A whole number after truncation makes round(n) - n exactly zero, so the long form prints
        // without ".0"; otherwise Double.toString prints the shortest form.
        if (Math.round(newNum) - newNum == 0)
            return String.valueOf((long) newNum);
        else
            return String.valueOf(newNum);
    }

    /**
     * 金额：保留两位小数（舍去），如 3.456 得 "3.45"，2 得 "2.00"
     */
    public static String formatMoney(double money) {
        // Unlike formatDouble, toPlainString keeps both decimal places and never switches to
        // exponent notation.
        return BigDecimal.valueOf(money).setScale(2, BigDecimal.ROUND_DOWN).toPlainString();
    }

    /**
     * 保留指定位数小数并去零处理
     */
    public static String formatDoubleWithScale(double str, int scale) {
        // Works like formatDouble with a caller-chosen scale. With scale 1, 7.98 truncates to 7.9
        // and prints "7.9"; with scale 0, 7.98 gives "7".
        BigDecimal bNum = BigDecimal.valueOf(str);
        double newNum = bNum.setScale(scale, BigDecimal.ROUND_DOWN)
                .doubleValue();
        if (Math.round(newNum) - newNum == 0)
            return String.valueOf((long) newNum);
        else
            return String.valueOf(newNum);
    }

    /**
     * Serialised into appPrefs under a fixed key, overwriting any earlier location.
     */
    public void saveCurrentLocation(LocationBean bean) {
        TBBApplication.getInstance().appPrefs.setObject("SP_KEY_CURRENT_LOCATION_CITY", bean);
    }

    public LocationBean getCurrentLocation() {
        LocationBean bean = TBBApplication.getInstance().appPrefs.getObject("SP_KEY_CURRENT_LOCATION_CITY", LocationBean.class);
        // With nothing stored yet, a fixed default coordinate is written back, so later calls read
        // it from prefs instead of rebuilding it.
        if (bean == null){
            bean = new LocationBean();
            bean.setLon(118.08);
            bean.setLat(24.45);
            saveCurrentLocation(bean);
        }

        return bean;
    }

    /**
     * Appends with no separator of its own after the storage root, so the result has a separator
     * there only if getSDCardPath returns one.
     */
    public String getCachePath() {
        StringBuilder stringBuilder = new StringBuilder();
        return stringBuilder.append(SDCardUtil.getSDCardPath())
                .append("Android/data/")
                .append(TBBApplication.getInstance().getPackageName())
                .append("/cache").toString();
    }

    public String getTbbFolderPath(){
        return SDCardUtil.getSDCardPath() + "tbb";
    }

    /**
     * Great-circle distance by the spherical law of cosines with an earth radius of 6371, so the
     * result is in kilometres. Two equator points one degree apart give acos(cos(0.01745)) * 6371,
     * about 111.2 km.
     */
    public double calculateDistance(LatLng latLng1, LatLng latLng2) {
        double R = 6371;
        double c;

        // Degrees are converted to radians because Math.sin and Math.cos take radians.
        double lat1 = latLng1.latitude * (Math.PI / 180);
        double lon1 = latLng1.longitude * (Math.PI / 180);
        double lat2 = latLng2.latitude * (Math.PI / 180);
        double lon2 = latLng2.longitude * (Math.PI / 180);
        // The cosine sum is clamped to [-1, 1] because floating-point error on identical or
        // antipodal points can push it just outside, and acos would then return NaN.
        c = Math.acos(Math.max(-1.0, Math.min(1.0, Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lon2 - lon1)))) * R;
        return c;
    }

    /**
     * Streams the file through MD5 in 100 KB chunks, so memory use does not grow with file size.
     * It returns the 32-character lowercase hex digest, or null if the file cannot be opened or
     * read.
     */
    public String getFileMd5(File file) {
        FileInputStream inputStream = null;
        byte[] buffer = new byte[1024 * 100];
        int len;
        MessageDigest messageDigest = null;

        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        try {
            inputStream = new FileInputStream(file);
            // read returns the number of bytes filled, which can be less than the buffer, so only
            // the first len bytes are fed to the digest.
            while ((len = inputStream.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, len);
            }
            return toHexString(messageDigest.digest());
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            // Closing runs in finally so the stream is released on success and on both failure
            // returns; a failed close is only printed.
            if (inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Expects exactly 16 bytes, the size of an MD5 digest, and writes two hex characters per byte.
     * For example, byte 0x3A gives high nibble 3 and low nibble 10, so "3a".
     */
    private String toHexString(byte[] byteArray) {
        final char[] hexString = new char[32];
        int sum, count = 0;
        for (int i = 0; i < 16; i++) {
            byte aByteArray = byteArray[i];
            // 取这个字节的高4位，然后与1111(0xf)与运算，得到的一个0~15之间的数据，通过HEX_DIGITS转换成为16进制数
            sum = (aByteArray >>> 4) & 0x0f;
            hexString[count++] = HEX_DIGITS[sum];
            // 取这个字节的低位，与1111(0xf)与运算，得到一个0~15之间的数据，通过HEX_DIGITS转换成为16进制数
            sum = aByteArray & 0x0f;
            hexString[count++] = HEX_DIGITS[sum];
        }
        return new String(hexString);
    }

    /**
     * Wraps each URL as both original and thumbnail. The thumbnail adds an image-resize query
     * sized to the screen width; a 1080-pixel-wide screen gives url +
     * "?x-oss-process=image/resize,w_1080". The position picks which image opens first.
     */
    public void previewImages(Context context, String[] iamgeArray, int position){
        List<cc.shinichi.library.bean.ImageInfo> imageInfos = new ArrayList<>();
        for (String url : iamgeArray){
            cc.shinichi.library.bean.ImageInfo imageInfo = new cc.shinichi.library.bean.ImageInfo();
            imageInfo.setOriginUrl(url);
            imageInfo.setThumbnailUrl(url + "?x-oss-process=image/resize,w_" + ScreenUtils.getScreenWidth(context));
            imageInfos.add(imageInfo);
        }
        showImagePreview(context, imageInfos, position);
    }

    /**
     * Configures the shared ImagePreview builder and starts it. Images can be downloaded into the
     * named folder and zoomed at three levels, and the screen closes by dragging rather than by a
     * tap or a close button.
     */
    public void showImagePreview(Context context, List<cc.shinichi.library.bean.ImageInfo> imageInfos, int position) {
        cc.shinichi.library.ImagePreview.getInstance()
                .setContext(context)
                .setIndex(position)
                .setImageInfoList(imageInfos)
                .setShowDownButton(true)
                .setLoadStrategy(cc.shinichi.library.ImagePreview.LoadStrategy.Default)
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

    /**
     * Stored whole under a fixed key; a later save replaces the earlier bean.
     */
    public void saveFirstInfo(FirstBean bean){
        TBBApplication.getInstance().appPrefs.setObject("SP_KEY_FIRST", bean);
    }

    /**
     * Never returns null: a missing prefs object or nothing stored both yield a fresh FirstBean,
     * so callers can read fields straight away.
     */
    public FirstBean getFirstInfo(){
        if (TBBApplication.getInstance().appPrefs != null){
            FirstBean bean = TBBApplication.getInstance().appPrefs.getObject("SP_KEY_FIRST", FirstBean.class);
            return bean == null ? new FirstBean() : bean;
        } else {
            return new FirstBean();
        }
    }

    /**
     * Turns a comma list of day numbers 1 to 7 (Monday first) into Chinese labels. "1,3,7" gives
     * "周一,周三,周日", and null or empty input gives "".
     */
    public String formatWeekDays(String weekDays){
        if (StringUtils.isEmpty(weekDays)){
            return "";
        }

        String ret = "";
        String weekDaysStr = "";
        String[] weekDayArray = weekDays.split(",");
        for (int i = 0; i < weekDayArray.length; i++){
            weekDaysStr = "";
            // Entries must be bare integers; "1, 3" throws NumberFormatException on " 3" because
            // the split keeps the space.
            int week = Integer.parseInt(weekDayArray[i]);
            // A number outside 1 to 7 leaves an empty label. "1,9" gives "周一," but "9,1" gives
            // "周一", because the result is still empty when the second entry arrives.
            switch (week){
                case 1:
                    weekDaysStr = "周一";
                    break;
                case 2:
                    weekDaysStr = "周二";
                    break;
                case 3:
                    weekDaysStr = "周三";
                    break;
                case 4:
                    weekDaysStr = "周四";
                    break;
                case 5:
                    weekDaysStr = "周五";
                    break;
                case 6:
                    weekDaysStr = "周六";
                    break;
                case 7:
                    weekDaysStr = "周日";
                    break;
            }

            if (ret.equals("")){
                ret = weekDaysStr;
            } else {
                ret += "," + weekDaysStr;
            }
        }

        return ret;
    }

    /**
     * Routes scanned or pasted text. It returns false only if handling a share link throws, for
     * example on a missing type or a non-numeric id; every other path returns true.
     */
    public boolean handleUrl(Context context, String url){
        String urlStr = url.trim();
        // Share links are parsed into query parameters, and each known id is copied into the
        // application-wide copyUrlParams.
        if (urlStr.contains("app.example/share?")) {
            try {
                ParseUrlUtil parseUrlUtil = new ParseUrlUtil();
                parseUrlUtil.parser(urlStr);
                String type = parseUrlUtil.strUrlParas.get("type");

                // Each absent parameter is set back to null, so ids from an earlier share link do
                // not carry over into this one.
                if (parseUrlUtil.strUrlParas.get("sharedId") == null){
                    TBBApplication.getInstance().copyUrlParams.setSharedId(null);
                } else {
                    TBBApplication.getInstance().copyUrlParams.setSharedId(Long.parseLong(parseUrlUtil.strUrlParas.get("sharedId")));
                }

                if (parseUrlUtil.strUrlParas.get("recommendId") == null){
                    TBBApplication.getInstance().copyUrlParams.setRecommendId(null);
                } else {
                    TBBApplication.getInstance().copyUrlParams.setRecommendId(Long.parseLong(parseUrlUtil.strUrlParas.get("recommendId")));
                }

                if (parseUrlUtil.strUrlParas.get("merchantId") == null){
                    TBBApplication.getInstance().copyUrlParams.setMerchantId(null);
                } else {
                    TBBApplication.getInstance().copyUrlParams.setMerchantId(Long.parseLong(parseUrlUtil.strUrlParas.get("merchantId")));
                }

                if (parseUrlUtil.strUrlParas.get("goodsId") == null){
                    TBBApplication.getInstance().copyUrlParams.setGoodsId(null);
                } else {
                    TBBApplication.getInstance().copyUrlParams.setGoodsId(Long.parseLong(parseUrlUtil.strUrlParas.get("goodsId")));
                }

                if (parseUrlUtil.strUrlParas.get("bargainId") == null){
                    TBBApplication.getInstance().copyUrlParams.setBargainId(null);
                } else {
                    TBBApplication.getInstance().copyUrlParams.setBargainId(Long.parseLong(parseUrlUtil.strUrlParas.get("bargainId")));
                }

                if (parseUrlUtil.strUrlParas.get("bargainRecordId") == null){
                    TBBApplication.getInstance().copyUrlParams.setBargainRecordId(null);
                } else {
                    TBBApplication.getInstance().copyUrlParams.setBargainRecordId(Long.parseLong(parseUrlUtil.strUrlParas.get("bargainRecordId")));
                }

                // The link type picks the screen. Merchant, goods and bargain pass the id just
                // stored, register opens sign-up, and any other type loads the whole link in the
                // web view.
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
                    String item_name = "";

                    Intent intent = new Intent(context, TbbWebViewActivity.class);
                    intent.putExtra("name", item_name);
                    intent.putExtra("url", urlStr);
                    context.startActivity(intent);
                }

            } catch (Exception e) {
                return false;
            }
        } else if (urlStr.contains("http://") || urlStr.contains("https://")) {
            Intent intent = new Intent(context, TbbWebViewActivity.class);
            intent.putExtra("name", "");
            intent.putExtra("url", urlStr);
            context.startActivity(intent);

        } else {
            // Text that is neither a share link nor a web link is only shown as a toast.
            ToastUtil.showShort(context, urlStr);
        }

        return true;
    }

    /**
     * Dispatches on goodsType first (1, 2 or 3) and then on valueType, where value holds a link,
     * an image URL or a numeric id depending on the pair.
     */
    public void handleBannerClick(Context context, BannerBean bean){
        if (bean.getGoodsType() == 1){
            if (bean.getValueType() == 0){

            } else if (bean.getValueType() == 1){
                // Taobao actions continue only when checkTaobaoBinding passes.
                if (TaobaoUtil.getTaobaoUtilInstance().checkTaobaoBinding(context)){
                    ((BaseBarActivity)context).showProgressDialog();
                    // Converts the banner value asynchronously. Both callbacks dismiss the dialog,
                    // and on success the coupon click URL opens through AlibcPageHelper.
                    TaobaoUtil.getTaobaoUtilInstance().convertLink(context, bean.getValue(), new TaobaoUtil.OnLoadFinishListner() {
                        @Override
                        public void onSuccess(TaobaoConvertBean taobaoConvertBean) {
                            ((BaseBarActivity)context).dismissDialog();
                            AlibcPageHelper.getPageHelperInstance().openWebView((Activity) context, 1, taobaoConvertBean.getCouponClickUrl(), "商品详情");
                        }

                        @Override
                        public void onFail(String msg) {
                            ((BaseBarActivity)context).dismissDialog();
                            ToastUtil.showShort(context, msg);
                        }
                    });
                }
            } else if (bean.getValueType() == 2){
                if (TaobaoUtil.getTaobaoUtilInstance().checkTaobaoBinding(context)){
                    PostLoginResponseModel user = LoginUserHolder.getInstance().getUser();

                    Intent intent = new Intent(context, TbbWebViewActivity.class);
                    intent.putExtra("name", bean.getTitle());
                    intent.putExtra("url", (bean.getValue().contains("http") ? bean.getValue() : ("http://" + bean.getValue())) + "&relationId=" + user.getRelationId());
                    context.startActivity(intent);
                }
            } else if (bean.getValueType() == 3){
                // A single-image preview is built from the banner value and opened at index 0.
                String[] images = new String[1];
                images[0] = bean.getValue();
                AppHelper.getInstance().previewImages(context, images, 0);
            } else if (bean.getValueType() == 4){
                if (TaobaoUtil.getTaobaoUtilInstance().checkTaobaoBinding(context)){
                    PostLoginResponseModel user = LoginUserHolder.getInstance().getUser();
                    // Same URL building as the web-view case above, but the page opens through
                    // AlibcPageHelper, which needs the context to be an Activity.
                    AlibcPageHelper.getPageHelperInstance().openWebView((Activity) context, 1, (bean.getValue().contains("http") ? bean.getValue() : ("http://" + bean.getValue())) + "&relationId=" + user.getRelationId(), bean.getTitle());
                }
            }
        } else if (bean.getGoodsType() == 2){
            if (bean.getValueType() == 0){

            } else if (bean.getValueType() == 1){

            } else if (bean.getValueType() == 2){
                Intent intent = new Intent(context, TbbWebViewActivity.class);
                intent.putExtra("name", bean.getTitle());
                // Only the missing scheme is added here; no relationId is appended for this goods
                // type.
                intent.putExtra("url", bean.getValue().contains("http") ? bean.getValue() : ("http://" + bean.getValue()));
                context.startActivity(intent);
            } else if (bean.getValueType() == 3){
                String[] images = new String[1];
                images[0] = bean.getValue();
                AppHelper.getInstance().previewImages(context, images, 0);
            } else {
            }
        } else if (bean.getGoodsType() == 3){
            if (bean.getValueType() == 0){

            } else  if (bean.getValueType() == 1){
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                // For goodsType 3 the value is a numeric id; a non-numeric value throws
                // NumberFormatException here and in the merchant and bargain cases below.
                intent.putExtra("goods_id", Long.parseLong(bean.getValue()));
                context.startActivity(intent);
            } else if (bean.getValueType() == 2){
                Intent intent = new Intent(context, TbbWebViewActivity.class);
                intent.putExtra("name", bean.getTitle());
                intent.putExtra("url", bean.getValue().contains("http") ? bean.getValue() : ("http://" + bean.getValue()));
                context.startActivity(intent);
            } else if (bean.getValueType() == 3){
                String[] images = new String[1];
                images[0] = bean.getValue();
                AppHelper.getInstance().previewImages(context, images, 0);
            } else if (bean.getValueType() == 4){
                Intent intent = new Intent(context, MerchantDetailActivity.class);
                intent.putExtra("merchant_id", Long.parseLong(bean.getValue()));
                context.startActivity(intent);
            } else if (bean.getValueType() == 5){
                Intent intent = new Intent(context, BargainDetailActivity.class);
                intent.putExtra("bargain_id", Long.parseLong(bean.getValue()));
                context.startActivity(intent);
            }
        }
    }
}
