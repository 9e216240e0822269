package com.velnemex.tbb.utils.pileview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A row of round avatars, each one overlapping the one before it by a third.
 */
public class PileAvertView extends LinearLayout {

    public PileAvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Shows the first max image urls of the list, replacing the avatars shown before.
     */
    public void setAvertImages(List<String> imageUrls, int max) {
        removeAllViews();
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < imageUrls.size() && i < max; i++) {
            CircleImageView avatar = new CircleImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            if (i > 0) {
                params.leftMargin = -size / 3;
            }
            addView(avatar, params);
            Glide.with(getContext()).load(imageUrls.get(i)).into(avatar);
        }
    }
}
