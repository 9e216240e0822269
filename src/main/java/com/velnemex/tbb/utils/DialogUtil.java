/*
 * Builds and shows FlycoDialog NormalDialog and MaterialDialog prompts from one lazily created
 * singleton that shares a fade-in and fade-out animator pair across them. Each builder sets
 * content, button texts and styling, calls show(), blocks outside taps, then attaches button
 * handlers that dismiss the dialog and, for confirming buttons, call the caller's
 * View.OnClickListener with a null view. The returned dialog is already visible. The two update
 * prompts instead take the current activity from WActivityManager and open a URL with an
 * ACTION_VIEW intent.
 */
package com.velnemex.tbb.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import com.torririx.quickutils.utils.StringUtils;
import com.torririx.quickutils.utils.WActivityManager;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.FadeEnter.FadeEnter;
import com.flyco.animation.FadeExit.FadeExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.flyco.dialog.widget.NormalDialog;

/*********************************************************************
 * 功能：各种样式的dialog
 */

public class DialogUtil {
    /**
     * Created on the first getInstance call; it is public and not final, so any code can read or
     * replace it.
     */
    public static DialogUtil manager = null;
    /**
     * One fade-in animator reused as the showAnim of every dialog built here, except the update
     * prompts, which use their own bounce entry.
     */
    private BaseAnimatorSet mBasIn = new FadeEnter();
    /**
     * Matching fade-out animator passed to every dismissAnim call.
     */
    private BaseAnimatorSet mBasOut = new FadeExit();

    private DialogUtil() {
    }

    /**
     * synchronized, so two threads calling at once cannot each create an instance.
     */
    public static synchronized DialogUtil getInstance() {
        if (manager == null)
            manager = new DialogUtil();
        return manager;
    }


    /**
     * style 1
     * 普通的提示框
     *
     * @param mContext
     * @param content
     * @param onClickListener
     * @return
     */
    public NormalDialog NormalDialogStyleOne(Context mContext, String content, final View.OnClickListener onClickListener) {
        final NormalDialog dialog = new NormalDialog(mContext);
        // show() ends the chain, so the dialog is already on screen when the outside-touch rule
        // and button handlers below are attached.
        dialog.content(content)//
                .showAnim(mBasIn)//
                .dismissAnim(mBasOut)//
                .show();
        // Only taps outside are blocked; setCancelable is left unchanged, so the back key can
        // still close it without any listener running.
        dialog.setCanceledOnTouchOutside(false);
        // The first handler only closes; the second closes and then fires the callback, so the
        // caller hears about confirmation but not cancellation.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        // The listener receives null, so it must not rely on the View argument;
                        // passing a null onClickListener throws NullPointerException here when the
                        // button is pressed.
                        onClickListener.onClick(null);
                    }
                }
        );

        // Returned already showing, so a caller can keep it to dismiss it later.
        return dialog;
    }

    /**
     * style 2
     * 普通的提示框
     *
     * @param mContext
     * @param content
     * @param onClickListener
     * @return
     */
    public NormalDialog NormalDialogStyleTwo(Context mContext, String content, final View.OnClickListener onClickListener) {
        final NormalDialog dialog = new NormalDialog(mContext);

        // STYLE_TWO and a title text size of 23 are the only differences from style one; the
        // button handling below is the same.
        dialog.content(content)//
                .style(NormalDialog.STYLE_TWO)//
                .titleTextSize(23)//
                .showAnim(mBasIn)//
                .dismissAnim(mBasOut)//
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        onClickListener.onClick(null);
                    }
                }
        );
        return dialog;
    }

    /**
     * style 3
     * 自定义属性
     *
     * @param mContext
     * @param content
     * @param onClickListener
     * @return
     */
    public NormalDialog NormalDialogCustomAttr(Context mContext, String content, final View.OnClickListener onClickListener) {
        final NormalDialog dialog = new NormalDialog(mContext);

        // Hides the title and centres the content on corners rounded by 5; the left button text is
        // dark grey and the right one red.
        dialog.isTitleShow(false)//
                .cornerRadius(5)//
                .content(content)//
                .contentGravity(Gravity.CENTER)//
                .btnTextColor(Color.parseColor("#333333"), Color.parseColor("#FF3639"))//
                .showAnim(mBasIn)//
                .dismissAnim(mBasOut)//
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        // As in the other builders, the listener runs after dismiss() and receives
                        // a null view.
                        onClickListener.onClick(null);
                    }
                }
        );


        return dialog;
    }

    /**
     * style 3
     * 自定义属性
     *
     * @param mContext
     * @param leftbtn
     * @param rightbtn
     * @param content
     * @param onClickListener0
     * @param onClickListener1
     * @return
     */
    public NormalDialog NormalDialogCustomAttr(Context mContext, String leftbtn, String rightbtn, String content,
                                               final View.OnClickListener onClickListener0,
                                               final View.OnClickListener onClickListener1) {
        final NormalDialog dialog = new NormalDialog(mContext);

        // Both button texts use the same dark grey, and the labels come from leftbtn and rightbtn.
        dialog.isTitleShow(false)//
                .cornerRadius(5)//
                .content(content)//
                .contentGravity(Gravity.CENTER)//
                .btnTextColor(Color.parseColor("#333333"), Color.parseColor("#333333"))//
                .btnText(leftbtn, rightbtn)
                .showAnim(mBasIn)//
                .dismissAnim(mBasOut)//
                .show();
        dialog.setCanceledOnTouchOutside(false);
        // Unlike the other two-button builders, both buttons report back: the left runs
        // onClickListener0 and the right onClickListener1, each after dismissal, so neither
        // listener may be null.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        onClickListener0.onClick(null);
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        onClickListener1.onClick(null);
                    }
                }
        );
        return dialog;
    }

    /**
     * style single button
     *
     * @param mContext
     * @param content
     * @param onClickListener
     * @return
     */
    public NormalDialog NormalDialogOneBtn(Context mContext, String content, final View.OnClickListener onClickListener) {
        final NormalDialog dialog = new NormalDialog(mContext);
        // btnNum(1) limits the dialog to one button labelled 确定.
        dialog.content(content)
                .btnNum(1)
                .btnText("确定")
                .showAnim(mBasIn)
                .dismissAnim(mBasOut)
                .show();
        // No cancel button exists, but the back key can still close the dialog without calling
        // onClickListener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        onClickListener.onClick(null);
                    }
                }
        );
        return dialog;
    }

    /**
     * three button
     *
     * @param mContext
     * @param content
     * @param onClickListener
     * @param onClickListener1
     * @return
     */
    public NormalDialog NormalDialoThreeBtn(Context mContext, String content, final View.OnClickListener onClickListener,
                                            final View.OnClickListener onClickListener1) {

        final NormalDialog dialog = new NormalDialog(mContext);
        // STYLE_TWO with three buttons labelled 取消, 确定 and 继续逛逛.
        dialog.content(content)
                .style(NormalDialog.STYLE_TWO)
                .btnNum(3)
                .btnText("取消", "确定", "继续逛逛")
                .showAnim(mBasIn)
                .dismissAnim(mBasOut)
                .show();
        dialog.setCanceledOnTouchOutside(false);
        // Handlers sit in the same positions as the texts above: the 取消 slot only dismisses, the
        // 确定 slot calls onClickListener1 and the 继续逛逛 slot calls onClickListener, so the parameter
        // order runs opposite to the button order.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        onClickListener1.onClick(null);
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        onClickListener.onClick(null);
                    }
                }

        );
        return dialog;
    }

    /**
     * 材料    风格     default
     *
     * @param mContext
     * @param content
     * @param listener
     * @return
     */
    public MaterialDialog MaterialDialogDefault(Context mContext, String content, final View.OnClickListener listener) {
        // Passes a null title, which the overload below turns into a dialog with no title.
        return MaterialDialogDefault(mContext, null, content, listener);
    }

    /**
     * 材料    风格     default
     *
     * @param mContext
     * @param tile     可以为null,没有标题
     * @param content
     * @param listener
     * @return
     */
    public MaterialDialog MaterialDialogDefault(final Context mContext, final String tile, String content, final View.OnClickListener listener) {
        final MaterialDialog dialog = new MaterialDialog(mContext);
        // The title is applied only when StringUtils.isEmpty reports it non-empty.
        if (!StringUtils.isEmpty(tile)) {
            dialog.title(tile);
        }
        // The second text, 确定, lines up with the second handler below, the only one that calls
        // listener.
        dialog.content(content)//
                .btnText("取消", "确定")//
                .showAnim(mBasIn)//
                .dismissAnim(mBasOut)//
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        listener.onClick(null);
                    }
                }
        );
        return dialog;
    }
    /**
     * Same flow as MaterialDialogDefault, except that the title is always set and the confirming
     * button reads 切换; listener runs only when 切换 is pressed.
     */
    public MaterialDialog MaterialDialogCity(Context mContext, final String title, String content, final View.OnClickListener listener) {
        final MaterialDialog dialog = new MaterialDialog(mContext);
        dialog.title(title);
        dialog.content(content)//
                .btnText("取消", "切换")//
                .showAnim(mBasIn)//
                .dismissAnim(mBasOut)//
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        listener.onClick(null);
                    }
                }
        );
        return dialog;
    }

    /**
     * 三个 按钮
     *
     * @param mContext
     * @param content
     * @param listener
     * @param listener1
     * @return
     */
    public MaterialDialog MaterialDialogThreeBtns(Context mContext, String content, final View.OnClickListener listener,
                                                  final View.OnClickListener listener1) {
        final MaterialDialog dialog = new MaterialDialog(mContext);
        // No title and three buttons labelled 确定, 取消 and 知道了.
        dialog.isTitleShow(false)
                .btnNum(3)
                .content(content)
                .btnText("确定", "取消", "知道了")
                .showAnim(mBasIn)
                .dismissAnim(mBasOut)
                .show();
        dialog.setCanceledOnTouchOutside(false);
        // By position, the 确定 slot only dismisses, the 取消 slot calls listener1 and the 知道了 slot
        // calls listener; changing either the texts or the handler order changes which label fires
        // which callback.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        listener1.onClick(null);
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        listener.onClick(null);
                    }
                }

        );
        return dialog;
    }

    /**
     * 材料    风格    一个 按钮
     *
     * @param mContext
     * @param content
     * @param listener
     * @return
     */
    public MaterialDialog MaterialDialogOneBtn(Context mContext, String content, final View.OnClickListener listener) {
        final MaterialDialog dialog = new MaterialDialog(mContext);
        // One button labelled 确定, which dismisses and then calls listener.
        dialog.btnNum(1)//
                .content(content)//
                .btnText("确定")//
                .showAnim(mBasIn)//
                .dismissAnim(mBasOut)//
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        listener.onClick(null);
                    }
                }

        );
        return dialog;
    }

    public void intentToUpdate(final String url, String content) {
        // Built on whatever activity WActivityManager reports as current, so an activity needs to
        // be in front; the same Context later starts the intent.
        final Context mContext = WActivityManager.getInstance().currentActivity();
        final NormalDialog dialog = new NormalDialog(mContext);
        // Uses a bounce-from-top entry instead of the shared fade, and calls show() before the
        // title, colours, sizes, content and button are set.
        dialog.showAnim(new BounceTopEnter());
        dialog.show();
        dialog.title("发现新版本，马上更新？");
        dialog.titleTextColor(Color.parseColor("#FF3936"));
        dialog.titleLineColor(Color.parseColor("#FF3936"));
        dialog.titleTextSize(18);
        dialog.contentTextSize(12);
        dialog.content(content);
        // Together with setCancelable(false) below, neither outside taps nor the back key can
        // close this dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.btnNum(1);
        dialog.setCancelable(false);
        dialog.btnText("确定");
        dialog.btnTextColor(Color.parseColor("#FF3936"));

        // The only handler never calls dismiss, so the prompt is still on screen when the user
        // comes back from the opened URL.
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // ACTION_VIEW with the URL as data lets the system choose a handler; if no
                // activity matches, startActivity throws ActivityNotFoundException.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                // NEW_TASK starts the target in a task of its own rather than on this app's back
                // stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * The optional variant keeps the back key working, offers two buttons and dismisses before
     * either one acts.
     */
    public void intentToOptionalUpdate(final String url, String content) {
        final Context mContext = WActivityManager.getInstance().currentActivity();
        final NormalDialog dialog = new NormalDialog(mContext);
        dialog.showAnim(new BounceTopEnter());
        dialog.show();
        dialog.title("发现新版本，马上更新？");
        dialog.titleTextColor(Color.parseColor("#FF3936"));
        dialog.titleLineColor(Color.parseColor("#FF3936"));
        dialog.titleTextSize(18);
        dialog.contentTextSize(12);
        dialog.content(content);
        dialog.setCanceledOnTouchOutside(false);
        dialog.btnNum(2);
        dialog.btnText("取消", "确定");
        // 取消 in grey and 确定 in the same red as the title.
        dialog.btnTextColor(Color.parseColor("#999999"), Color.parseColor("#FF3936"));

        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // Dismisses before launching the intent, so the app is usable when the user
                // returns.
                dialog.dismiss();
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }


}
