/*
 * Expands or collapses a view by driving its layout height between zero and targetHeight over the
 * animation's run, requesting a new layout at each step.
 */
package com.sysatec.tangio.outlet.ui.list;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class OutletListAnimation extends Animation {
	private final View view;
	private final int targetHeight;
	private final boolean down;

	public OutletListAnimation(View view, int targetHeight, boolean down) {
		this.view = view;
		this.targetHeight = targetHeight;
		this.down = down;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation) {
		int newHeight;
		if (down) {
			// Expanding ends at WRAP_CONTENT rather than targetHeight, so the view settles at its
			// natural height. Halfway through, a targetHeight of 200 gives a height of 100.
			if (interpolatedTime == 1.0f) {
				newHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
			} else {
				newHeight = (int) (targetHeight * interpolatedTime);
			}
		} else {
			// Collapsing hides the view at the end instead of setting its height to 0, so its last
			// layout height stays in its params.
			if (interpolatedTime == 1.0f) {
				view.setVisibility(View.GONE);
				return;
			} else {
				newHeight = targetHeight - (int) (targetHeight * interpolatedTime);
			}
		}
		view.getLayoutParams().height = newHeight;
		view.requestLayout();
	}


	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
