// Stand-in for FlycoDialog's BaseAlertDialog (library not served): a dialog with a title, a
// content text and up to three buttons, built in code. Setters work before and after show().
package com.flyco.dialog.widget.internal;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.listener.OnBtnClickL;

/**
 * Builds the whole view tree in the constructor, so each chained setter edits a live view
 * directly. The first two buttons start with texts and btnNum(2) hides the third. Each click reads
 * the listener array at that moment, so setOnBtnClickL works whether it is called before or after
 * show().
 */
@SuppressWarnings("unchecked")
public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends Dialog {
    protected final float dp;
    protected final LinearLayout mRoot;
    protected final GradientDrawable mBackground = new GradientDrawable();
    protected final TextView mTvTitle;
    protected final View mVLineTitle;
    protected final TextView mTvContent;
    protected final View mVLineBtn;
    protected final LinearLayout mLlBtns;
    /** The buttons in the order of btnText and setOnBtnClickL. */
    protected final TextView[] mBtns = new TextView[3];
    private OnBtnClickL[] mOnBtnClickLs = new OnBtnClickL[0];
    private BaseAnimatorSet mShowAnim;
    private BaseAnimatorSet mDismissAnim;

    public BaseAlertDialog(Context context) {
        super(context);
        dp = context.getResources().getDisplayMetrics().density;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mBackground.setColor(Color.WHITE);
        mBackground.setCornerRadius(3 * dp);
        mRoot.setBackground(mBackground);
        mTvTitle = addText(mRoot, 20, Color.BLACK);
        mVLineTitle = addLine(mRoot, Color.parseColor("#61AEDC"));
        mTvContent = addText(mRoot, 16, Color.parseColor("#383838"));
        mVLineBtn = addLine(mRoot, Color.parseColor("#DCDCDC"));
        mLlBtns = new LinearLayout(context);
        mRoot.addView(mLlBtns);
        String[] texts = {"取消", "确定", ""};
        for (int i = 0; i < mBtns.length; i++) {
            final int index = i;
            mBtns[i] = addText(mLlBtns, 15, Color.parseColor("#8A000000"));
            mBtns[i].setText(texts[i]);
            mBtns[i].setGravity(Gravity.CENTER);
            mBtns[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A button with no listener just closes the dialog.
                    if (index < mOnBtnClickLs.length && mOnBtnClickLs[index] != null) {
                        mOnBtnClickLs[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
        }
        btnNum(2);
        setContentView(mRoot);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView addText(LinearLayout parent, float sizeSp, int color) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(sizeSp);
        tv.setTextColor(color);
        int pad = (int) (15 * dp);
        tv.setPadding(pad, pad, pad, pad);
        parent.addView(tv);
        return tv;
    }

    private View addLine(LinearLayout parent, int color) {
        View line = new View(getContext());
        line.setBackgroundColor(color);
        parent.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) dp)));
        return line;
    }

    /**
     * The dialog takes 88% of the screen width; the show animation plays when it appears.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.88f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mShowAnim != null) {
            mShowAnim.playOn(mRoot, null);
        }
    }

    /**
     * With a dismiss animation, the dialog closes when it has played.
     */
    @Override
    public void dismiss() {
        if (mDismissAnim == null || !isShowing()) {
            super.dismiss();
            return;
        }
        mDismissAnim.playOn(mRoot, new Runnable() {
            @Override
            public void run() {
                BaseAlertDialog.super.dismiss();
            }
        });
    }

    public T title(String title) {
        mTvTitle.setText(title);
        return (T) this;
    }

    public T isTitleShow(boolean isTitleShow) {
        mTvTitle.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        return (T) this;
    }

    public T content(String content) {
        mTvContent.setText(content);
        return (T) this;
    }

    /**
     * Shows the first btnNum buttons (1 to 3).
     */
    public T btnNum(int btnNum) {
        for (int i = 0; i < mBtns.length; i++) {
            mBtns[i].setVisibility(i < btnNum ? View.VISIBLE : View.GONE);
        }
        return (T) this;
    }

    public T btnText(String... btnTexts) {
        for (int i = 0; i < btnTexts.length && i < mBtns.length; i++) {
            mBtns[i].setText(btnTexts[i]);
        }
        return (T) this;
    }

    public T showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        return (T) this;
    }

    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        mDismissAnim = dismissAnim;
        return (T) this;
    }

    /**
     * The listeners go to the buttons in order: the first to the first button, and so on.
     */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        mOnBtnClickLs = onBtnClickLs;
    }
}
