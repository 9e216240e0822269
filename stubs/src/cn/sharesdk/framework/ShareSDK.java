// Stand-in for ShareSDK's ShareSDK (not served): hands out the share platform of a name.
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
