package com.sysatec.tangio.common.aminator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

/**
 * Turns one view in and the other out around the vertical axis, like a card. Visibility is left to
 * the caller.
 */
public class FlipAnimator {
    private static final long DURATION = 300;

    /**
     * With showFront, {@code back} turns in and {@code front} turns out; otherwise the reverse.
     */
    public static void flipView(Context context, View back, View front, boolean showFront) {
        View viewIn = showFront ? back : front;
        View viewOut = showFront ? front : back;
        float direction = showFront ? 1f : -1f;
        // each view shows only while it faces the viewer: the swap happens half way
        AnimatorSet flip = new AnimatorSet();
        flip.playTogether(
                ObjectAnimator.ofFloat(viewIn, View.ROTATION_Y, -180f * direction, 0f).setDuration(DURATION),
                halfWay(ObjectAnimator.ofFloat(viewIn, View.ALPHA, 0f, 1f)),
                ObjectAnimator.ofFloat(viewOut, View.ROTATION_Y, 0f, 180f * direction).setDuration(DURATION),
                halfWay(ObjectAnimator.ofFloat(viewOut, View.ALPHA, 1f, 0f)));
        viewIn.setAlpha(0f);
        flip.start();
    }

    private static Animator halfWay(ObjectAnimator animator) {
        animator.setStartDelay(DURATION / 2);
        animator.setDuration(0);
        return animator;
    }
}
