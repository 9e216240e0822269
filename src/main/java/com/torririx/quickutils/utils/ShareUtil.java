/*
 * Starts other apps through intents. Each public method either asks the package manager for an
 * app's launch intent, or builds an ACTION_SEND or ACTION_SEND_MULTIPLE intent with text and
 * optional images. That send intent is aimed at an exact share activity or restricted to one
 * package. Every path ends in start, which adds the flag the call needs when the context is not an
 * activity.
 */
package com.torririx.quickutils.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * 通过系统分享（Intent）分享到微信、QQ、微博
 */
public class ShareUtil {

    private static final String PACKAGE_WECHAT = "com.tencent.mm";
    private static final String PACKAGE_QQ = "com.tencent.mobileqq";
    private static final String PACKAGE_WEIBO = "com.sina.weibo";

    private ShareUtil() {
    }

    /**
     * 打开微信
     */
    public static void intentToWechat(Context context) {
        launchApp(context, PACKAGE_WECHAT);
    }

    /**
     * 打开QQ
     */
    public static void intentToQQ(Context context) {
        launchApp(context, PACKAGE_QQ);
    }

    /**
     * 分享图片给微信好友
     */
    public static void ShareToWeixinFriend(Context context, String text, Uri uri) {
        share(context, new ComponentName(PACKAGE_WECHAT, "com.tencent.mm.ui.tools.ShareImgUI"), text, uri);
    }

    /**
     * 分享到微信朋友圈：uris为null时只分享文字
     */
    public static void ShareToWeixinFriendster(Context context, String text, ArrayList<Uri> uris) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(PACKAGE_WECHAT, "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        intent.putExtra("Kdescription", text);
        // A null list chooses a text-only send. A list, even an empty one, becomes a multi-image
        // send of those uris.
        if (uris == null) {
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
        } else {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        start(context, intent);
    }

    /**
     * 分享图片给QQ好友
     */
    public static void ShareToQQ(Context context, String text, Uri uri) {
        share(context, new ComponentName(PACKAGE_QQ, "com.tencent.mobileqq.activity.JumpActivity"), text, uri);
    }

    /**
     * 分享到微博：uri为null时只分享文字
     */
    public static void ShareWeibo(Context context, String text, Uri uri) {
        Intent intent = sendIntent(text, uri);
        // setPackage limits the send to that app's activities without naming one, unlike share,
        // which names an exact component.
        intent.setPackage(PACKAGE_WEIBO);
        start(context, intent);
    }

    private static void share(Context context, ComponentName component, String text, Uri uri) {
        // sendIntent fixes the action, type and extras. Only the target differs between the share
        // callers.
        Intent intent = sendIntent(text, uri);
        intent.setComponent(component);
        start(context, intent);
    }

    /**
     * ACTION_SEND of the image uri, or of the text alone when uri is null.
     */
    private static Intent sendIntent(String text, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (uri == null) {
            intent.setType("text/plain");
        } else {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        return intent;
    }

    private static void start(Context context, Intent intent) {
        // Needed because context may be an application or service context, which cannot start an
        // activity outside a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void launchApp(Context context, String packageName) {
        // Returns null when the package is not installed or has no launcher activity. Then nothing
        // is started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            start(context, intent);
        }
    }
}
