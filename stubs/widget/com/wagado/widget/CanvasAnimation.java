/*
 * Stand-in for the com.wagado.widget canvas-animation library, which no registry serves: a small
 * replacement with only the members that FestThemeActivity calls.
 */
package com.wagado.widget;

import android.graphics.Canvas;

/** Uncovers a view over duration ms; with reveal false it covers the view instead. */
public abstract class CanvasAnimation {
	final int duration;
	final boolean reveal;

	protected CanvasAnimation(int duration, boolean reveal) {
		this.duration = duration;
		this.reveal = reveal;
	}

	/** Limits the canvas of a width x height view to the part shown at fraction (0 to 1) of the way. */
	abstract void clip(Canvas canvas, int width, int height, float fraction);

	void clipAt(Canvas canvas, int width, int height, float elapsed) {
		float fraction = Math.min(1f, elapsed / duration);
		clip(canvas, width, height, reveal ? fraction : 1f - fraction);
	}
}
