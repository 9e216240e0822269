/*
 * Shows, hides and toggles the soft keyboard through the system InputMethodManager, fetched from
 * the given Context or Activity on each call. Hiding needs a window token, taken from the
 * activity's decor view or from the EditText. Showing and toggling first make the EditText
 * focusable and focused, so input is routed to it. The two click-blank-area methods only write a
 * log hint.
 */
package com.torririx.quickutils.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * <pre>
 *     desc   : 和键盘相关的常用操作
 * </pre>
 */
public class KeyboardUtils {

    private KeyboardUtils() {
        throw new UnsupportedOperationException("u can't fuck me...");
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Activity act) {
        // peekDecorView returns null before the window's decor is created, and in that case
        // nothing is hidden.
        View localView = act.getWindow().peekDecorView();
        if (localView != null) {
            InputMethodManager manager = (InputMethodManager)
                    act.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Context context, EditText editText) {
        // Focus is dropped from the field as well as the keyboard being hidden.
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 点击非输入框位置隐藏软键盘（仅输出提示日志）
     */
    public static void clickBlankArea2HideSoftInput0() {
        Log.i("tips", "U should copy the following code.");
    }

    /**
     * 点击非输入框位置隐藏软键盘（仅输出提示日志）
     */
    public static void clickBlankArea2HideSoftInput1() {
        Log.i("tips", "U should copy the following code.");
    }

    /**
     * 显示软键盘
     */
    public static void showSoftInput(Context context, EditText editText) {
        // requestFocus fails on a view that is not focusable, so both flags are set first.
        // showSoftInput only acts for the view holding focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * 切换软键盘显示状态
     */
    public static void toggleSoftInput(Context context, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The toggle is not tied to the EditText: it flips the current keyboard state, and
        // SHOW_FORCED keeps the keyboard shown until it is explicitly hidden.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

}
