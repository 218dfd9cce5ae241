/*
 * Stand-in for the com.wagado.widget canvas-animation library, which no registry serves: a small
 * replacement with only the members that FestThemeActivity calls.
 */
package com.wagado.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that plays a CanvasAnimation over its whole drawing, background included. */
public class CanvasAnimationView extends ImageView {
	CanvasAnimation animation;
	long startTime = -1;

	public CanvasAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCanvasAnimation(CanvasAnimation animation) {
		this.animation = animation;
		startTime = -1;
	}

	public void startCanvasAnimation() {
		startTime = SystemClock.uptimeMillis();
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		if (animation == null || startTime < 0) {
			super.draw(canvas);
			return;
		}
		long elapsed = SystemClock.uptimeMillis() - startTime;
		canvas.save();
		animation.clipAt(canvas, getWidth(), getHeight(), elapsed);
		super.draw(canvas);
		canvas.restore();
		if (elapsed < animation.duration) {
			postInvalidateOnAnimation();
		}
	}
}
