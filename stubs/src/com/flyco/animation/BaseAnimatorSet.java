// Stand-in for FlycoAnimation's BaseAnimatorSet (library not served): a set of property animations
// that a subclass fills for the view it is played on.
package com.flyco.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {
    protected long duration = 500;
    protected AnimatorSet animatorSet = new AnimatorSet();

    /**
     * Adds the animations of view to animatorSet.
     */
    public abstract void setAnimation(View view);

    /**
     * Plays the animations on view, then runs end when it is not null.
     */
    public void playOn(View view, final Runnable end) {
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        if (end != null) {
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    end.run();
                }
            });
        }
        animatorSet.start();
    }
}
