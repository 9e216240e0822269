/*
 * Custom View that draws a vertical letter index along its right edge and reports touched letters
 * through OnSeletListener. setList builds one LetterItem per string, and onDraw lays the items out
 * on a grid of 29 equal slots centred vertically, recomputing the layout fields on every draw.
 * Touch handling maps the finger's y to a slot index. While dragging, applyFisheye pushes letters
 * near the finger leftward along a parabola, enlarging and fading them, and gives the touched one
 * selectedColor. On release or cancel, resetItemAnimation animates the displaced letters back and
 * the listener receives the final index. Because the layout fields are first set in onDraw, down
 * and move events before the first draw select nothing.
 */
package com.velnemex.tbb.city.utils;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torririx.quickutils.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class LetterIndex extends View {
    /**
     * All three are recomputed in each onDraw and read by onTouchEvent.
     */
    private int viewWidth, usableHeight, itemHeight;//itemHeight = usableHeight/29 单个字母占用高度；
    /**
     * Space above the first slot: (29 - items.size()) / 2 uses integer division before the
     * multiply, so 26 letters give 3 / 2 = 1 slot of offset; more than 29 letters make it
     * negative.
     */
    private float topOffset;//空余的位置距离顶部的
    /**
     * Width of the touch and drawing strip at the right edge; initPaints replaces it with 20dp.
     */
    private float indexWidth = 40;
    /**
     * Clamped into the item range both in onDraw and in touch handling.
     */
    private int selectedIndex;//当前点击的字母位置
    private Paint textPaint;//字母Paint
    private Paint linePaint;
    /**
     * Largest leftward shift a letter can get; initPaints replaces it with 60dp. It is also the
     * divisor that scales text size and alpha.
     */
    private float maxSpread = 120;
    private float normalTextSize = 24;
    private float selectedTextSize = 60;
    /**
     * RGB hex digits; the code either prefixes "#" alone for an opaque colour or prefixes "#" plus
     * two alpha digits to form #AARRGGBB.
     */
    private String colorAlphaSuffix = "999999";
    private int selectedColor = Color.parseColor("#FF3936");//选中字母颜色
    private ArrayList<LetterItem> items = new ArrayList<>();//所有字母的集合
    /**
     * Coefficient of the parabola offset = maxSpread - curveFactor * d², where d is the distance
     * from the finger to a letter's centre. E.g. with a maxSpread of 180 px, the offset reaches 0
     * at d = sqrt(180 / 0.007), about 160 px.
     */
    private float curveFactor = 0.007f;
    private OnSeletListener listener;//监听字母变化
    /**
     * Set on down; moves of 5 px or less from lastTouchY are ignored until the first larger move
     * clears it.
     */
    private boolean isTouching;
    /**
     * y of the down event, the reference for the 5 px move threshold.
     */
    private float lastTouchY;


    public LetterIndex(Context context) {
        super(context);
        initPaints();
    }

    public LetterIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public LetterIndex(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    //设置字母数据
    public void setList(List<String> list) {
        // Replaces every item. Each new item starts unshifted, at the normal size and in the
        // opaque base colour; a null list throws NullPointerException.
        items.clear();
        for (int i = 0; i < list.size(); i++) {
            items.add(new LetterItem(list.get(i), 0, normalTextSize, Color.parseColor("#" + colorAlphaSuffix), false));
        }
        invalidate();
    }

    /**
     * Takes effect the next time applyFisheye colours the touched letter.
     */
    public void setSelectColor(int color) {
        this.selectedColor = color;
    }

    private void initPaints() {
        // dp conversions override the pixel defaults given in the field declarations.
        normalTextSize = SizeUtils.dp2px(getContext(), 12);
        selectedTextSize = SizeUtils.dp2px(getContext(), 24);
        indexWidth = SizeUtils.dp2px(getContext(), 20);
        maxSpread = SizeUtils.dp2px(getContext(), 60);
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setFilterBitmap(true);
        linePaint.setAntiAlias(true);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {//xy坐标
        super.onDraw(canvas);//初始化字母自动居中数据～
        viewWidth = canvas.getWidth();
        // One normal text height is kept free, presumably so the last baseline fits.
        usableHeight = (int) (canvas.getHeight() - normalTextSize);
        itemHeight = usableHeight / 29;
        topOffset = (29 - items.size()) / 2 * itemHeight;
        // Moves the origin to the strip's left edge and topOffset + 40 px down. The same 40 is
        // subtracted from touch y in onTouchEvent, so the two values must stay equal.
        canvas.translate(viewWidth - indexWidth, topOffset + 40);//调整画布起点位置
        canvas.setDrawFilter(new PaintFlagsDrawFilter(
                0,
                Paint.ANTI_ALIAS_FLAG |
                        Paint.FILTER_BITMAP_FLAG));
        if (items.size() > 0) {
            // Every letter except the selected one is drawn first, so the selected letter, drawn
            // last, lands on top of its neighbours.
            for (int i = 0; i < items.size(); i++) {//选中除外
                if (i != selectedIndex) {
                    LetterItem item = items.get(i);
                    textPaint.setColor(Color.TRANSPARENT);
                    textPaint.setTextSize(item.getTextSize());
                    textPaint.setColor(item.getColor());
                    if (item.isSelected) {
                        textPaint.setFakeBoldText(true);
                    } else {
                        textPaint.setFakeBoldText(false);//粗体～
                    }
                    // x is the strip centre shifted left by the letter's offset; the baseline sits
                    // at the bottom of slot i, i.e. (i + 1) * itemHeight.
                    canvas.drawText(item.getText(), indexWidth / 2 - item.offsetX, i * itemHeight + (itemHeight), textPaint);
                }
            }//绘制选中状态
            // Clamping here keeps get in range after setList has shrunk the list below the last
            // selected index.
            if (selectedIndex >= items.size()) {
                selectedIndex = items.size() - 1;
            }
            if (selectedIndex < 0) {
                selectedIndex = 0;
            }
            LetterItem item = items.get(selectedIndex);//选中状态只处理当前选中
            textPaint.setColor(Color.TRANSPARENT);
            textPaint.setTextSize(item.getTextSize());
            textPaint.setColor(item.getColor());
            if (item.isSelected) {
                textPaint.setFakeBoldText(true);
            } else {
                textPaint.setFakeBoldText(false);
            }
            canvas.drawText(item.getText(), indexWidth / 2 - item.offsetX,
                    selectedIndex * itemHeight + (itemHeight), textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Only single-finger events are handled; multi-touch goes to the default View handling.
        if (event.getPointerCount() == 1) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    float x = event.getX();
                    lastTouchY = event.getY();
                    isTouching = true;
                    // Inside the strip the down event is consumed even when no letter is hit, so
                    // the following move and up events are delivered to this view.
                    if (x > viewWidth - indexWidth) {
                        if (itemHeight != 0 && lastTouchY > topOffset && lastTouchY < usableHeight - topOffset + indexWidth) {
                            // Slot index after removing the same topOffset + 40 used when drawing.
                            // E.g. topOffset 30, itemHeight 50 and y 195 give (195 - 70) / 50 =
                            // 2.5, truncated to 2. Because the cast truncates toward zero, a y
                            // just above the first slot also yields 0.
                            selectedIndex = (int) ((lastTouchY - (topOffset + 40)) / itemHeight);
                            // selectedIndex is stored even when there is no listener; the
                            // one-past-end index and -1 are pulled back to the nearest valid slot
                            // before reporting.
                            if (!items.isEmpty() && selectedIndex >= -1 && selectedIndex <= items.size()) {
                                if (listener != null) {
                                    if (selectedIndex == items.size()) {
                                        selectedIndex = items.size() - 1;
                                    }
                                    if (selectedIndex == -1) {
                                        selectedIndex = 0;
                                    }
                                    listener.onSelect(selectedIndex, items.get(selectedIndex).getText());
                                }
                            }
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Letters animate back, then the last index set by down or move is reported
                    // again.
                    resetItemAnimation();
                    if (listener != null) {
                        if (selectedIndex >= 0 && selectedIndex < items.size()) {
                            listener.onSelect(selectedIndex, items.get(selectedIndex).getText());
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float xx = event.getX();
                    float yy = event.getY();
                    if (itemHeight != 0) {
                        if (Math.abs(yy - lastTouchY) > 5 || !isTouching) {
                            isTouching = false;
                            // Range test on raw y, then the 40 px drawing shift is removed before
                            // mapping to a slot.
                            if (yy > topOffset && yy < usableHeight - topOffset + 40) {
                                yy = yy - 40;
                                selectedIndex = (int) ((yy - topOffset) / itemHeight);
                                if (selectedIndex >= -1 && selectedIndex <= items.size()) {
                                    if (selectedIndex == items.size()) {
                                        selectedIndex = items.size() - 1;
                                    }
                                    if (selectedIndex == -1) {
                                        selectedIndex = 0;
                                    }
                                    // Passes y measured from the top of the first slot, the same
                                    // frame getItemCenter uses. Moves only reshape letters and
                                    // never call the listener.
                                    applyFisheye(selectedIndex, yy - topOffset);
                                } else {
                                    // An out-of-range slot or a y outside the strip's span returns
                                    // all letters to rest.
                                    resetItemAnimation();
                                }
                            } else {
                                resetItemAnimation();
                            }
                        }
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Each letter with a positive offset gets a 100 ms animation from its offset down to 0,
     * recomputing size and alpha with the same formulas as applyFisheye and clearing its selected
     * flag. Offsets below 1 px truncate to 0 and are left unchanged.
     */
    private void resetItemAnimation() {
        for (int i = 0; i < items.size(); i++) {
            final LetterItem item = items.get(i);
            int offset = (int) item.getOffsetX();
            if (offset > 0) {
                ValueAnimator valueAnimator = ValueAnimator.ofInt(offset, 0);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int value = (int) valueAnimator.getAnimatedValue();
                        float offsetX = value;//字体尺寸～
                        float textSize = normalTextSize + (selectedTextSize - normalTextSize) * (offsetX / maxSpread);
                        // Alpha falls linearly with the offset: 0 gives 255 ("ff", opaque), half
                        // of maxSpread gives 127 ("7f"), and maxSpread gives 0.
                        String alphaStr = Integer.toHexString((int) (255 * (1 - value / maxSpread)));
                        // Pads a single hex digit so the colour string has eight digits for
                        // Color.parseColor.
                        if (alphaStr.length() < 2) {
                            alphaStr = ("0" + alphaStr);//透明度～
                        }
                        item.update(offsetX, textSize, Color.parseColor("#" + alphaStr + colorAlphaSuffix), false);
                        invalidate();
                    }
                });
                valueAnimator.setDuration(100);
                valueAnimator.start();
            }
        }
    }

    //计算字母偏移量以及字母透明度变化
    private void applyFisheye(int touchIndex, float touchY) {
        for (int i = 0; i < items.size(); i++) {
            LetterItem item = items.get(i);//相应&影响的字母范围
            // Only letters within 4 slots of the touched one are shaped; all others return to
            // rest.
            if (i >= touchIndex - 4 && i <= touchIndex + 4) {//计算平方
                // E.g. with maxSpread 180 and a letter 100 px from the finger, the offset is 180 -
                // 0.007 * 10000 = 110; the letter under the finger gets the full 180.
                float offsetX = -this.curveFactor * (touchY - getItemCenter(i)) * (touchY - getItemCenter(i)) + this.maxSpread;
                if (offsetX < 0) {
                    offsetX = 0;
                }//textSize偏移量/像素～
                // Size moves linearly from normal toward selected in proportion to the offset, so
                // an offset of 110 out of 180 is about 61% of the way.
                float textSize = normalTextSize + (selectedTextSize - normalTextSize) * (offsetX / maxSpread);
                String alphaStr = Integer.toHexString((int) (255 * (1 - offsetX / maxSpread)));//16进制
                if (alphaStr.length() < 2) {
                    alphaStr = ("0" + alphaStr);//透明度～
                }
                // The touched letter gets selectedColor and the selected flag, which makes onDraw
                // render it bold.
                if (i == touchIndex) {
                    item.update(offsetX, textSize, selectedColor, true);
                } else {
                    item.update(offsetX, textSize, Color.parseColor("#" + alphaStr + colorAlphaSuffix), false);
                }
            } else {
                item.update(0, normalTextSize, Color.parseColor("#" + colorAlphaSuffix), false);
            }
        }
        invalidate();//刷新
    }

    public void setOnSeletListener(OnSeletListener listener) {
        this.listener = listener;
    }

    private float getItemCenter(int itemIndex) {
        // Centre of slot i, measured from the top of the first slot; itemHeight / 2 uses integer
        // division.
        return itemHeight / 2 + (itemIndex * itemHeight);
    }

    /**
     * Mutable per-letter drawing state: the text is fixed at creation, and applyFisheye and
     * resetItemAnimation change the other fields through update, which onDraw then reads.
     */
    class LetterItem {
        private float offsetX;
        private float textSize;
        private String text;
        private int color;//颜色～
        private boolean isSelected;//选中状态～

        public LetterItem(String text, float offsetX, float textSize, int color, boolean isSelected) {
            this.offsetX = offsetX;
            this.textSize = textSize;
            this.text = text;
            this.color = color;
            this.isSelected = isSelected;
        }

        public void update(float offsetX, float textSize, int color, boolean isSelected) {
            this.offsetX = offsetX;
            this.textSize = textSize;
            this.color = color;
            this.isSelected = isSelected;
        }

        public int getColor() {//color
            return color;
        }

        public float getOffsetX() {
            return offsetX;
        }

        public float getTextSize() {
            return textSize;
        }

        public String getText() {         //字母
            return text;
        }
    }

    /**
     * Receives the slot index and its letter. It is called on a down event inside the strip and on
     * up or cancel, never during moves.
     */
    public interface OnSeletListener {
        void onSelect(int index, String result);
    }
}
