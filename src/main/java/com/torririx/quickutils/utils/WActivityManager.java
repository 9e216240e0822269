package com.torririx.quickutils.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the activities that are alive, in the order they were created; BaseActivity adds each
 * one in onCreate and removes it in onDestroy.
 */
public class WActivityManager {

    private static WActivityManager instance;
    private final Stack<Activity> activities = new Stack<>();

    private WActivityManager() {
    }

    public static synchronized WActivityManager getInstance() {
        if (instance == null) {
            instance = new WActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 当前Activity（最后创建的），没有时返回null
     */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.lastElement();
    }
}
