/*
 * Stand-in for the com.wagado.widget canvas-animation library, which no registry serves: a small
 * replacement with only the members that FestThemeActivity calls.
 */
package com.wagado.widget;

import android.graphics.Canvas;
import android.graphics.Path;

/** Shows the view through an ellipse that grows from its centre until it covers the view. */
public class EllipseCanvasAnimation extends CanvasAnimation {
	public EllipseCanvasAnimation(int duration, boolean reveal) {
		super(duration, reveal);
	}

	@Override
	void clip(Canvas canvas, int width, int height, float fraction) {
		// At fraction 1 the radii are the half sides times sqrt(2), so the corners are inside.
		float rx = width * 0.7072f * fraction, ry = height * 0.7072f * fraction;
		Path ellipse = new Path();
		ellipse.addOval(width / 2f - rx, height / 2f - ry, width / 2f + rx, height / 2f + ry, Path.Direction.CW);
		canvas.clipPath(ellipse);
	}
}
