/*
 * Image view that draws crop highlights over a zoomable bitmap and turns touches into selecting,
 * moving or resizing them. Each highlight keeps its own matrix: layout and zoom reset it from the
 * image matrix, panning shifts it, and refresh follows each change. The controller's hasFace flag
 * picks one of two touch modes: tapping among several highlights, or dragging the active one.
 * After a drag or selection the view re-zooms and pans so the highlight stays on screen. Once the
 * controller reports cropDone, touches are ignored.
 */
package com.velnemex.tbb.utils.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

public class CropImageView extends ImageViewTouchBase {

    private CropController cropController;

    /**
     * Public so CropController can read the first entry and clear the list; setHighlight keeps it
     * at a single entry.
     */
    public ArrayList<CropHighlight> highlights = new ArrayList<CropHighlight>();
    CropHighlight activeHighlight = null;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void
    onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Matrices are resynced only while ImageDisplay holds an image, and a focused highlight is
        // re-zoomed after each layout.
        if (ImageDisplay.getImage() != null) {
            for (CropHighlight hl : highlights) {
                hl.matrix.set(getImageMatrix());
                hl.refresh();
                if (hl.focused) {
                    zoomToHighlight(hl);
                }
            }
        }
    }

    @Override
    protected void onZoomChanged(float scale, float centerX, float centerY) {
        super.onZoomChanged(scale, centerX, centerY);
        for (CropHighlight hl : highlights) {
            hl.matrix.set(getImageMatrix());
            hl.refresh();
        }
    }

    @Override
    protected void onTranslated(float dx, float dy) {
        super.onTranslated(dx, dy);
        // Translation is added onto each matrix rather than reset, so it accumulates between zoom
        // changes.
        for (int i = 0; i < highlights.size(); i++) {
            CropHighlight hl = highlights.get(i);
            hl.matrix.postTranslate(dx, dy);
            hl.refresh();
        }
    }

    /**
     * Clears focus on every highlight, then focuses the first whose hit value is not 1 and stops;
     * if all return 1, none stays focused.
     */
    private void selectHighlightAt(MotionEvent evt) {
        for (int i = 0; i < highlights.size(); i++) {
            CropHighlight hl = highlights.get(i);
            hl.setFocus(false);
            hl.refresh();
        }

        for (int i = 0; i < highlights.size(); i++) {
            CropHighlight hl = highlights.get(i);
            if (hl.getHit(evt.getX(), evt.getY()) == 1) {
                continue;
            }
            if (!hl.hasFocus()) {
                hl.setFocus(true);
                hl.refresh();
            }
            break;
        }
        invalidate();
    }

    /**
     * Last touch point, so each move passes handleMotion only the delta since the previous event.
     */
    float downX, downY;
    int  handleMode;

    @Override public boolean onTouchEvent(MotionEvent event) {
        // After a crop the view stops consuming touches.
        if (cropController.cropDone) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (cropController.hasFace) {
                    selectHighlightAt(event);
                } else {
                    for (int i = 0; i < highlights.size(); ++i) {
                        CropHighlight hl = highlights.get(i);
                        // The first highlight whose hit value differs from 1 becomes active; 32
                        // sets Move mode and any other value sets Grow.
                        int _handleMode = hl.getHit(event.getX(), event.getY());
                        if (_handleMode != 1) {
                            handleMode = _handleMode;
                            activeHighlight = hl;
                            downX = event.getX();
                            downY = event.getY();
                            activeHighlight.setMode(handleMode == 32 ? CropHighlight.Mode.Move : CropHighlight.Mode.Grow);
                            break;
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (cropController.hasFace) {
                    // Ends face selection: the focused highlight becomes the controller's
                    // selection, the others are hidden and hasFace is cleared so later touches
                    // edit it directly. The method returns before the recentering below.
                    boolean moved = false;
                    for (int i = 0; i < highlights.size(); i++) {
                        CropHighlight hl = highlights.get(i);
                        if (hl.hasFocus()) {
                            cropController.selectedHighlight = hl;
                            moved = true;
                            for (int j = 0; j < highlights.size(); j++) {
                                if (j == i) {
                                    continue;
                                }
                                CropHighlight hlj = highlights.get(j);
                                hlj.setHidden(true);
                            }
                            break;
                        }
                    }
                    if (moved) {
                        zoomToHighlight(cropController.selectedHighlight);
                        cropController.hasFace = false;
                        return true;
                    }
                } else {
                    // Releasing a drag re-zooms to the edited highlight and returns it to
                    // Mode.None.
                    if (activeHighlight != null) {
                        zoomToHighlight(activeHighlight);
                        activeHighlight.setMode(CropHighlight.Mode.None);
                    }
                }
                activeHighlight = null;
                break;

            case MotionEvent.ACTION_MOVE:
                if (cropController.hasFace) {
                    selectHighlightAt(event);
                } else {
                    if (activeHighlight != null) {
                        activeHighlight.handleMotion(handleMode, (event.getX() - downX), (event.getY() - downY));
                        downX = event.getX();
                        downY = event.getY();
                        constrainToView(activeHighlight);
                    }
                }
                break;
        }

        // Up and move events that reach here recenter the image after the highlight logic above.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                center(true, true);
                break;
            case MotionEvent.ACTION_MOVE:
                center(true, true);
                break;
        }

        return true;
    }

    /**
     * Pans by the overflow on one side per axis, left and top taking precedence; for example, with
     * getLeft 0 and a highlight left of -30, panDeltaX1 is 30 and the image pans right by 30.
     */
    private void constrainToView(CropHighlight hl) {
        Rect imageRect = hl.drawRect;
        // pan so the highlight stays inside the view
        int panDeltaX1 = Math.max(0, getLeft() - imageRect.left);
        int panDeltaX2 = Math.min(0, getRight() - imageRect.right);
        int panDeltaY1 = Math.max(0, getTop() - imageRect.top);
        int panDeltaY2 = Math.min(0, getBottom() - imageRect.bottom);
        int deltaX = panDeltaX1 != 0 ? panDeltaX1 : panDeltaX2;
        int deltaY = panDeltaY1 != 0 ? panDeltaY1 : panDeltaY2;
        if (deltaX != 0 || deltaY != 0) {
            panBy(deltaX, deltaY);
        }
    }

    /**
     * Aims to make the highlight about 60% of the view along its tighter axis, with a floor of 1.
     * For example, a 1000×1500 view with a 300×300 highlight at scale 1 gives min(2.0, 3.0) = 2.0.
     * The 300 ms animated zoom around the crop center runs only when the relative change exceeds
     * 10%.
     */
    private void zoomToHighlight(CropHighlight hl) {
        Rect imageRect = hl.drawRect;
        float imageWidth = imageRect.width();
        float imageHeight = imageRect.height();

        // never zoom below the base scale
        float targetZoom = Math.max(1F, Math.min((getWidth() / imageWidth) * 0.6f,
                (getHeight() / imageHeight) * 0.6f)
                * getScale());

        if (Math.abs(targetZoom - getScale()) / targetZoom > .1) {
            float[] coordinates = new float[]{hl.cropRect.centerX(),
                    hl.cropRect.centerY()};
            getImageMatrix().mapPoints(coordinates);
            zoomTo(targetZoom, coordinates[0], coordinates[1],
                    300F);
        }

        constrainToView(hl);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < highlights.size(); i++) {
            highlights.get(i).draw(canvas);
        }
    }

    /**
     * Replaces all existing highlights with the given one.
     */
    public void setHighlight(CropHighlight hl) {
        highlights.clear();
        highlights.add(hl);
        invalidate();
    }

    public void setCropImage(CropController cropController) {
        this.cropController = cropController;
    }

    /**
     * Resets the view to a new bitmap with one focused highlight, a square 4/5 of the smaller
     * screen side and centered on the screen rather than on the bitmap. For example, a 1080×1920
     * screen gives 864, from (108, 528) to (972, 1392).
     */
    public void loadBitmap(Bitmap b) {
        setImageBitmap(b);
        setBaseBitmap(b, true);
        setImageMatrix(getImageViewMatrix());

        final int width = ImageDisplay.getScreenWidth();
        final int height = ImageDisplay.getScreenHeight();

        Rect displayRect = new Rect(0, 0, width, height);
        int initSize = Math.min(width, height) * 4 / 5;

        RectF cropRect = new RectF(
                (width - initSize) / 2,
                (height - initSize) / 2,
                (width - initSize) / 2 + initSize,
                (height - initSize) / 2 + initSize);

        CropHighlight hl = new CropHighlight(this);
        hl.setup(getImageViewMatrix(), displayRect, cropRect, false, true);
        hl.setFocus(true);

        setHighlight(hl);
        zoomToHighlight(hl);
        hl.setMode(CropHighlight.Mode.None);

        center(true, true);
        invalidate();
    }
}
