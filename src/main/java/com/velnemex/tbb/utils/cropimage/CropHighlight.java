package com.velnemex.tbb.utils.cropimage;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * The crop box over the image. cropRect is in image coordinates, drawRect is the same box mapped
 * to the view through matrix. A focused box dims everything outside it; dragging inside moves it
 * and dragging an edge resizes it.
 */
public class CropHighlight {

    /**
     * What a drag is doing to the box.
     */
    public enum Mode {
        None, Move, Grow
    }

    /**
     * Hit results of getHit: outside the box, on an edge (combined by or), inside the box.
     */
    private static final int GROW_NONE = 1;
    private static final int GROW_LEFT_EDGE = 2;
    private static final int GROW_RIGHT_EDGE = 4;
    private static final int GROW_TOP_EDGE = 8;
    private static final int GROW_BOTTOM_EDGE = 16;
    private static final int MOVE = 32;

    public RectF cropRect;
    public Rect drawRect;
    public Matrix matrix;
    public boolean focused;

    private View view;
    private boolean hidden;
    private RectF imageRect;
    private boolean circle;
    private boolean maintainAspectRatio;
    private float initialAspectRatio;
    private Mode mode = Mode.None;
    private final Paint dimPaint = new Paint();
    private final Paint outlinePaint = new Paint();

    public CropHighlight(View view) {
        this.view = view;
    }

    /**
     * @param m                   image-to-view matrix
     * @param imageRect           bounds the box must stay in, in image coordinates
     * @param cropRect            the starting box, in image coordinates
     * @param circle              draw the box as a circle (this also keeps the aspect ratio)
     * @param maintainAspectRatio resizing keeps the starting width/height ratio
     */
    public void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspectRatio) {
        this.matrix = new Matrix(m);
        this.cropRect = cropRect;
        this.imageRect = new RectF(imageRect);
        this.circle = circle;
        this.maintainAspectRatio = circle || maintainAspectRatio;
        this.initialAspectRatio = cropRect.width() / cropRect.height();
        this.drawRect = computeLayout();
        dimPaint.setARGB(125, 50, 50, 50);
        outlinePaint.setStrokeWidth(3F);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
        mode = Mode.None;
    }

    public void draw(Canvas canvas) {
        if (hidden) {
            return;
        }
        if (!hasFocus()) {
            outlinePaint.setColor(0xFF000000);
            canvas.drawRect(drawRect, outlinePaint);
            return;
        }
        int w = view.getWidth();
        int h = view.getHeight();
        canvas.drawRect(0, 0, w, drawRect.top, dimPaint);
        canvas.drawRect(0, drawRect.bottom, w, h, dimPaint);
        canvas.drawRect(0, drawRect.top, drawRect.left, drawRect.bottom, dimPaint);
        canvas.drawRect(drawRect.right, drawRect.top, w, drawRect.bottom, dimPaint);
        outlinePaint.setColor(0xFFFF8A00);
        if (circle) {
            canvas.drawOval(new RectF(drawRect), outlinePaint);
        } else {
            canvas.drawRect(drawRect, outlinePaint);
        }
    }

    public void setMode(Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            view.invalidate();
        }
    }

    public boolean hasFocus() {
        return focused;
    }

    public void setFocus(boolean f) {
        focused = f;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Where (x, y) in view coordinates falls on the box: one of the GROW_ and MOVE constants. An
     * edge counts within 20 px.
     */
    public int getHit(float x, float y) {
        Rect r = computeLayout();
        final float hysteresis = 20F;
        int retval = GROW_NONE;
        boolean verticalCheck = (y >= r.top - hysteresis) && (y < r.bottom + hysteresis);
        boolean horizCheck = (x >= r.left - hysteresis) && (x < r.right + hysteresis);
        if ((Math.abs(r.left - x) < hysteresis) && verticalCheck) {
            retval |= GROW_LEFT_EDGE;
        }
        if ((Math.abs(r.right - x) < hysteresis) && verticalCheck) {
            retval |= GROW_RIGHT_EDGE;
        }
        if ((Math.abs(r.top - y) < hysteresis) && horizCheck) {
            retval |= GROW_TOP_EDGE;
        }
        if ((Math.abs(r.bottom - y) < hysteresis) && horizCheck) {
            retval |= GROW_BOTTOM_EDGE;
        }
        if (retval == GROW_NONE && r.contains((int) x, (int) y)) {
            retval = MOVE;
        }
        return retval;
    }

    /**
     * Applies a drag of (dx, dy) view pixels to the part of the box given by edge (a getHit
     * result).
     */
    public void handleMotion(int edge, float dx, float dy) {
        Rect r = computeLayout();
        if (edge == GROW_NONE) {
            return;
        }
        // view pixels to image pixels
        float xScale = cropRect.width() / r.width();
        float yScale = cropRect.height() / r.height();
        if (edge == MOVE) {
            moveBy(dx * xScale, dy * yScale);
            return;
        }
        if (((GROW_LEFT_EDGE | GROW_RIGHT_EDGE) & edge) == 0) {
            dx = 0;
        }
        if (((GROW_TOP_EDGE | GROW_BOTTOM_EDGE) & edge) == 0) {
            dy = 0;
        }
        growBy(((edge & GROW_LEFT_EDGE) != 0 ? -1 : 1) * dx * xScale,
                ((edge & GROW_TOP_EDGE) != 0 ? -1 : 1) * dy * yScale);
    }

    private void moveBy(float dx, float dy) {
        cropRect.offset(dx, dy);
        // keep the box inside the image
        cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
        cropRect.offset(Math.min(0, imageRect.right - cropRect.right), Math.min(0, imageRect.bottom - cropRect.bottom));
        drawRect = computeLayout();
        view.invalidate();
    }

    /**
     * Grows (or shrinks) the box by dx on both sides and dy on top and bottom, keeping it inside
     * the image and at least 25 px wide.
     */
    private void growBy(float dx, float dy) {
        if (maintainAspectRatio) {
            if (dx != 0) {
                dy = dx / initialAspectRatio;
            } else if (dy != 0) {
                dx = dy * initialAspectRatio;
            }
        }
        RectF r = new RectF(cropRect);
        if (dx > 0F && r.width() + 2 * dx > imageRect.width()) {
            dx = (imageRect.width() - r.width()) / 2F;
            if (maintainAspectRatio) {
                dy = dx / initialAspectRatio;
            }
        }
        if (dy > 0F && r.height() + 2 * dy > imageRect.height()) {
            dy = (imageRect.height() - r.height()) / 2F;
            if (maintainAspectRatio) {
                dx = dy * initialAspectRatio;
            }
        }
        r.inset(-dx, -dy);
        final float widthCap = 25F;
        if (r.width() < widthCap) {
            r.inset(-(widthCap - r.width()) / 2F, 0F);
        }
        float heightCap = maintainAspectRatio ? (widthCap / initialAspectRatio) : widthCap;
        if (r.height() < heightCap) {
            r.inset(0F, -(heightCap - r.height()) / 2F);
        }
        if (r.left < imageRect.left) {
            r.offset(imageRect.left - r.left, 0F);
        } else if (r.right > imageRect.right) {
            r.offset(-(r.right - imageRect.right), 0F);
        }
        if (r.top < imageRect.top) {
            r.offset(0F, imageRect.top - r.top);
        } else if (r.bottom > imageRect.bottom) {
            r.offset(0F, -(r.bottom - imageRect.bottom));
        }
        cropRect.set(r);
        drawRect = computeLayout();
        view.invalidate();
    }

    /**
     * The box in image pixels.
     */
    public Rect getCropRect() {
        return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
    }

    /**
     * Maps the box to the view again; call after matrix changed.
     */
    public void refresh() {
        drawRect = computeLayout();
    }

    private Rect computeLayout() {
        RectF r = new RectF(cropRect);
        matrix.mapRect(r);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }
}
