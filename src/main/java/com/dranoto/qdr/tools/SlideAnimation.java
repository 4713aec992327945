package com.dranoto.qdr.tools;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

/**
 * Slides a view by animating its left margin from fromX to toX. The view must carry
 * FrameLayout.LayoutParams, or the cast throws.
 */
public class SlideAnimation extends Animation {
    private int fromX;
    private int toX;
    private View view;

    public SlideAnimation(View view, int fromX, int toX) {
        this.view = view;
        this.fromX = fromX;
        this.toX = toX;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        // Calculate the new position
        int newLeft = (int) (fromX + ((toX - fromX) * interpolatedTime));

        // Update the left margin of the current layout params
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.leftMargin = newLeft;
        view.setLayoutParams(lp);

        // Request layout to re-draw the view
        view.requestLayout();
    }
}
