/*
 * Builds and shows FlycoDialog dialogs through a lazily created singleton. Most show methods
 * configure a NormalDialog or MaterialDialog, show it at once, turn off closing by an outside tap,
 * and return it so the caller keeps a handle. Button handlers dismiss the dialog first and then
 * call the caller's View.OnClickListener with a null view, so listeners must not use that
 * argument. The two update methods return nothing: they take the current activity from
 * WActivityManager as their context and open the given URL with an ACTION_VIEW intent. One fade-in
 * and one fade-out animation object are shared by all dialogs except the update ones, which bounce
 * in from the top.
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
import com.flyco.animation.FadeEnter.FadeEnter;
import com.flyco.dialog.widget.MaterialDialog;
import com.flyco.dialog.widget.NormalDialog;

public class DialogUtils {
    /**
     * Set only by getInstance, on its first call; it stays null until then.
     */
    public static  DialogUtils instance;

    /**
     * These animator objects are created once per singleton and passed to every dialog that uses
     * them, rather than a new pair being made for each dialog.
     */
    private com.flyco.animation.BaseAnimatorSet openAnim = new FadeEnter();
    private com.flyco.animation.BaseAnimatorSet dismissAnim = new com.flyco.animation.FadeExit.FadeExit();

    private DialogUtils() {

    }

    /**
     * Synchronized, so two threads calling at the same time cannot each create an instance.
     */
    public synchronized static DialogUtils getInstance() {
        if (instance == null) {
            instance = new DialogUtils();
        }

        return instance;
    }

    /**
     * The left button only closes the dialog. The right button closes it and then calls listener,
     * so listener must be non-null or that click throws.
     */
    public NormalDialog showAlertDialog(Context context,String content,final View.OnClickListener listener) {
        final NormalDialog dialog = new NormalDialog(context);
        dialog.isTitleShow(false)
                .cornerRadius(5.0F)
                .content(content)
                .contentGravity(Gravity.CENTER)
                .btnTextColor(new int[]{Color.parseColor("#333333"), Color.parseColor("#FF3639")})
                .showAnim(openAnim)
                .dismissAnim(dismissAnim)
                .show();
        // Set after show(), so the dialog closes only through its buttons, or through back if the
        // library leaves the dialog cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL() {

            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new com.flyco.dialog.listener.OnBtnClickL() {

            @Override
            public void onBtnClick() {
                dialog.dismiss();
                // Dismissing before the callback means a listener that opens another dialog does
                // not stack it on this one.
                listener.onClick(null);
            }
        });

        return dialog;
    }

    /**
     * Each button runs its own listener after dismissing, and neither listener may be null. Both
     * button texts use the same gray, so neither choice stands out.
     */
    public NormalDialog showChoiceDialog(Context context,String leftButtonText, String rightButtonText, String content,final View.OnClickListener listener1,final View.OnClickListener listener2){
        final NormalDialog dialog = new NormalDialog(context);
        dialog.isTitleShow(false)
                .cornerRadius(5.0F)
                .content(content)
                .contentGravity(Gravity.CENTER)
                .btnTextColor(new int[]{Color.parseColor("#333333"), Color.parseColor("#333333")})
                .btnText(new String[]{leftButtonText, rightButtonText})
                .showAnim(openAnim)
                .dismissAnim(dismissAnim)
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL() {

            @Override
            public void onBtnClick() {
                dialog.dismiss();
                listener1.onClick(null);
            }
        }, new com.flyco.dialog.listener.OnBtnClickL() {

            @Override
            public void onBtnClick() {
                dialog.dismiss();
                listener2.onClick(null);
            }
        });

        return dialog;
    }

    /**
     * The single button dismisses and then calls listener, which must be non-null.
     */
    public NormalDialog showSingleButtonDialog(Context context,String content,final View.OnClickListener listener) {
        final NormalDialog dialog = new NormalDialog(context);
        dialog.isTitleShow(false)
                .cornerRadius(5.0F)
                .btnNum(1)
                .btnText(new String[]{"确定"})
                .content(content)
                .contentGravity(Gravity.CENTER)
                .btnTextColor(new int[]{Color.parseColor("#333333")})
                .showAnim(openAnim)
                .dismissAnim(dismissAnim)
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL() {

            @Override
            public void onBtnClick() {
                dialog.dismiss();
                listener.onClick(null);
            }
        });

        return dialog;
    }

    /**
     * Delegates with no title and no cancel listener, so the cancel button only closes the dialog
     * and the confirm button calls listener.
     */
    public MaterialDialog showMessageDialog(Context context, String content, final View.OnClickListener listener) {
        return showTitleMessageDialog(context, null, content, null, listener);
    }

    /**
     * Either listener may be null; a null listener makes its button just close the dialog.
     */
    public MaterialDialog showTitleMessageDialog(Context context, String title, String content, final View.OnClickListener listener1,
                                final View.OnClickListener listener2) {
        final MaterialDialog normalDialog = new MaterialDialog(context);
        // The title is set only when it is non-empty. For title null or an empty string, no title
        // text is applied.
        if (!StringUtils.isEmpty(title)) normalDialog.title(title);
        normalDialog.content(content)
                .btnText(new String[]{"取消", "确定"})
                .showAnim(openAnim)
                .dismissAnim(dismissAnim)
                .show();
        normalDialog.setCanceledOnTouchOutside(false);
        normalDialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL() {
            @Override
            public void onBtnClick() {
                normalDialog.dismiss();
                if (listener1 != null) listener1.onClick(null);
            }
        }, new com.flyco.dialog.listener.OnBtnClickL() {
            @Override
            public void onBtnClick() {
                normalDialog.dismiss();
                if (listener2 != null) listener2.onClick(null);
            }
        });

        return normalDialog;
    }

    /**
     * Unlike showTitleMessageDialog, the title is always applied, even when null. The left button
     * only closes the dialog, and listener must be non-null for the switch button.
     */
    public MaterialDialog showSwitchDialog(Context context,String title, String content,final View.OnClickListener listener) {
        final MaterialDialog normalDialog = new MaterialDialog(context);
        normalDialog.title(title);
        normalDialog.content(content)
                .btnText(new String[]{"取消", "切换"})
                .showAnim(openAnim)
                .dismissAnim(dismissAnim)
                .show();
        normalDialog.setCanceledOnTouchOutside(false);
        normalDialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL() {
            @Override
            public void onBtnClick() {
                normalDialog.dismiss();
            }
        }, new com.flyco.dialog.listener.OnBtnClickL() {
            @Override
            public void onBtnClick() {
                normalDialog.dismiss();
                listener.onClick(null);
            }
        });

        return normalDialog;
    }

    /**
     * A one-button MaterialDialog. Its button closes the dialog and then calls listener, which
     * must be non-null.
     */
    public MaterialDialog showOkDialog(Context context, String content, final View.OnClickListener listener) {
        final MaterialDialog normalDialog = new MaterialDialog(context);
        normalDialog.btnNum(1)
                .content(content)
                .btnText(new String[]{"确定"})
                .showAnim(openAnim)
                .dismissAnim(dismissAnim)
                .show();
        normalDialog.setCanceledOnTouchOutside(false);
        normalDialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL() {
            @Override
            public void onBtnClick() {
                normalDialog.dismiss();
                listener.onClick(null);
            }
        });

        return normalDialog;
    }

    /**
     * The dialog is built on whatever activity WActivityManager reports as current, so it must be
     * called while an activity is in front. The text setters run after show(), on the dialog that
     * is already showing.
     */
    public void showForceUpdateDialog(final String url, String updateDirection) {
        final Context context = WActivityManager.getInstance().currentActivity();
        NormalDialog dialog = new NormalDialog(context);
        dialog.showAnim(new com.flyco.animation.BounceEnter.BounceTopEnter());
        dialog.show();
        dialog.title("发现新版本，马上更新？");
        dialog.titleTextColor(Color.parseColor("#FF3936"));
        dialog.titleLineColor(Color.parseColor("#FF3936"));
        dialog.titleTextSize(18.0F);
        dialog.contentTextSize(12.0F);
        dialog.content(updateDirection);
        dialog.setCanceledOnTouchOutside(false);
        dialog.btnNum(1);
        // With cancellation off and outside taps ignored, the single button is the only way out,
        // and its handler never dismisses. The dialog therefore stays on screen after the browser
        // opens, which blocks use of the app.
        dialog.setCancelable(false);
        dialog.btnText(new String[]{"确定"});
        dialog.btnTextColor(new int[]{Color.parseColor("#FF3936")});
        dialog.setOnBtnClickL(
                new com.flyco.dialog.listener.OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // Opens the url in whichever app handles ACTION_VIEW for it. An
                        // unparseable or unhandled url makes startActivity fail inside the click
                        // handler.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        // FLAG_ACTIVITY_NEW_TASK lets the intent start even when the stored
                        // context is not an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
        );
    }

    /**
     * Same layout as showForceUpdateDialog, but with two buttons: cancel closes the dialog, and
     * confirm closes it and then opens url. Cancellation by back is not turned off here.
     */
    public void showUpdateDialog(final String url, String updateDirection) {
        final Context context = WActivityManager.getInstance().currentActivity();
        final NormalDialog dialog = new NormalDialog(context);
        dialog.showAnim(new com.flyco.animation.BounceEnter.BounceTopEnter());
        dialog.show();
        dialog.title("发现新版本，马上更新？");
        dialog.titleTextColor(Color.parseColor("#FF3936"));
        dialog.titleLineColor(Color.parseColor("#FF3936"));
        dialog.titleTextSize(18.0F);
        dialog.contentTextSize(12.0F);
        dialog.content(updateDirection);
        dialog.setCanceledOnTouchOutside(false);
        dialog.btnNum(2);
        dialog.btnText(new String[]{"取消","确定"});
        dialog.btnTextColor(new int[]{Color.parseColor("#999999"),Color.parseColor("#FF3936")});
        dialog.setOnBtnClickL(
                new com.flyco.dialog.listener.OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new com.flyco.dialog.listener.OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
        );
    }
}
