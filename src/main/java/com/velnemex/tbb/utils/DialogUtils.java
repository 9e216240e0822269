package com.velnemex.tbb.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import com.torririx.quickutils.utils.StringUtils;
import com.torririx.quickutils.utils.WActivityManager;
import com.flyco.a.b.a;
import com.flyco.dialog.d.b_2;
import com.flyco.dialog.d.c;

public class DialogUtils {
    public static  DialogUtils instance;

    private com.flyco.a.a_2 openAnim = new a();
    private com.flyco.a.a_2 dismissAnim = new com.flyco.a.c.a();

    private DialogUtils() {

    }

    public synchronized static DialogUtils getInstance() {
        if (instance == null) {
            instance = new DialogUtils();
        }

        return instance;
    }

    public c showAlertDialog(Context context,String content,final View.OnClickListener listener) {
        final c dialog = new c(context);
        dialog.a(false)
                .e(5.0F)
                .b(content)
                .c(Gravity.CENTER)
                .a(new int[]{Color.parseColor("#333333"), Color.parseColor("#FF3639")})
                .a(openAnim)
                .b(dismissAnim)
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.a(new com.flyco.dialog.b.a() {

            @Override
            public void a() {
                dialog.dismiss();
            }
        }, new com.flyco.dialog.b.a() {

            @Override
            public void a() {
                dialog.dismiss();
                listener.onClick(null);
            }
        });

        return dialog;
    }

    public c showChoiceDialog(Context context,String leftButtonText, String rightButtonText, String content,final View.OnClickListener listener1,final View.OnClickListener listener2){
        final c dialog = new c(context);
        dialog.a(false)
                .e(5.0F)
                .b(content)
                .c(Gravity.CENTER)
                .a(new int[]{Color.parseColor("#333333"), Color.parseColor("#333333")})
                .a(new String[]{leftButtonText, rightButtonText})
                .a(openAnim)
                .b(dismissAnim)
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.a(new com.flyco.dialog.b.a() {

            @Override
            public void a() {
                dialog.dismiss();
                listener1.onClick(null);
            }
        }, new com.flyco.dialog.b.a() {

            @Override
            public void a() {
                dialog.dismiss();
                listener2.onClick(null);
            }
        });

        return dialog;
    }

    public c showSingleButtonDialog(Context context,String content,final View.OnClickListener listener) {
        final c dialog = new c(context);
        dialog.a(false)
                .e(5.0F)
                .d(1)
                .a(new String[]{"确定"})
                .b(content)
                .c(Gravity.CENTER)
                .a(new int[]{Color.parseColor("#333333")})
                .a(openAnim)
                .b(dismissAnim)
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.a(new com.flyco.dialog.b.a() {

            @Override
            public void a() {
                dialog.dismiss();
                listener.onClick(null);
            }
        });

        return dialog;
    }

    public b_2 showMessageDialog(Context context, String content, final View.OnClickListener listener) {
        return showTitleMessageDialog(context, null, content, null, listener);
    }

    public b_2 showTitleMessageDialog(Context context, String title, String content, final View.OnClickListener listener1,
                                final View.OnClickListener listener2) {
        final b_2 normalDialog = new b_2(context);
        if (!StringUtils.isEmpty(title)) normalDialog.a(title);
        normalDialog.b(content)
                .a(new String[]{"取消", "确定"})
                .a(openAnim)
                .b(dismissAnim)
                .show();
        normalDialog.setCanceledOnTouchOutside(false);
        normalDialog.a(new com.flyco.dialog.b.a() {
            @Override
            public void a() {
                normalDialog.dismiss();
                if (listener1 != null) listener1.onClick(null);
            }
        }, new com.flyco.dialog.b.a() {
            @Override
            public void a() {
                normalDialog.dismiss();
                if (listener2 != null) listener2.onClick(null);
            }
        });

        return normalDialog;
    }

    public b_2 showSwitchDialog(Context context,String title, String content,final View.OnClickListener listener) {
        final b_2 normalDialog = new b_2(context);
        normalDialog.a(title);
        normalDialog.b(content)
                .a(new String[]{"取消", "切换"})
                .a(openAnim)
                .b(dismissAnim)
                .show();
        normalDialog.setCanceledOnTouchOutside(false);
        normalDialog.a(new com.flyco.dialog.b.a() {
            @Override
            public void a() {
                normalDialog.dismiss();
            }
        }, new com.flyco.dialog.b.a() {
            @Override
            public void a() {
                normalDialog.dismiss();
                listener.onClick(null);
            }
        });

        return normalDialog;
    }

    public b_2 showOkDialog(Context context, String content, final View.OnClickListener listener) {
        final b_2 normalDialog = new b_2(context);
        normalDialog.d(1)
                .b(content)
                .a(new String[]{"确定"})
                .a(openAnim)
                .b(dismissAnim)
                .show();
        normalDialog.setCanceledOnTouchOutside(false);
        normalDialog.a(new com.flyco.dialog.b.a() {
            @Override
            public void a() {
                normalDialog.dismiss();
                listener.onClick(null);
            }
        });

        return normalDialog;
    }

    public void showForceUpdateDialog(final String url, String updateDirection) {
        final Context context = WActivityManager.getInstance().currentActivity();
        c dialog = new c(context);
        dialog.a(new com.flyco.a.a.a());
        dialog.show();
        dialog.a("发现新版本，马上更新？");
        dialog.b(Color.parseColor("#FF3936"));
        dialog.a(Color.parseColor("#FF3936"));
        dialog.c(18.0F);
        dialog.d(12.0F);
        dialog.b(updateDirection);
        dialog.setCanceledOnTouchOutside(false);
        dialog.d(1);
        dialog.setCancelable(false);
        dialog.a(new String[]{"确定"});
        dialog.a(new int[]{Color.parseColor("#FF3936")});
        dialog.a(
                new com.flyco.dialog.b.a() {
                    @Override
                    public void a() {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
        );
    }

    public void showUpdateDialog(final String url, String updateDirection) {
        final Context context = WActivityManager.getInstance().currentActivity();
        final c dialog = new c(context);
        dialog.a(new com.flyco.a.a.a());
        dialog.show();
        dialog.a("发现新版本，马上更新？");
        dialog.b(Color.parseColor("#FF3936"));
        dialog.a(Color.parseColor("#FF3936"));
        dialog.c(18.0F);
        dialog.d(12.0F);
        dialog.b(updateDirection);
        dialog.setCanceledOnTouchOutside(false);
        dialog.d(2);
        dialog.a(new String[]{"取消","确定"});
        dialog.a(new int[]{Color.parseColor("#999999"),Color.parseColor("#FF3936")});
        dialog.a(
                new com.flyco.dialog.b.a() {
                    @Override
                    public void a() {
                        dialog.dismiss();
                    }
                },
                new com.flyco.dialog.b.a() {
                    @Override
                    public void a() {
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
