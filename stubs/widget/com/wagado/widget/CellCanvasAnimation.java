/*
 * Stand-in for the com.wagado.widget canvas-animation library, which no registry serves: a small
 * replacement with only the members that FestThemeActivity calls.
 */
package com.wagado.widget;

import android.graphics.Canvas;
import android.graphics.Path;

/** Shows the view cell by cell, row by row, across a rows x cols grid. */
public class CellCanvasAnimation extends CanvasAnimation {
	final int rows, cols;

	public CellCanvasAnimation(int duration, boolean reveal, int rows, int cols) {
		super(duration, reveal);
		this.rows = rows;
		this.cols = cols;
	}

	@Override
	void clip(Canvas canvas, int width, int height, float fraction) {
		int shown = Math.round(fraction * rows * cols);
		Path cells = new Path();
		for (int i = 0; i < shown; i++) {
			float left = width * (i % cols) / (float) cols, top = height * (i / cols) / (float) rows;
			cells.addRect(left, top, left + width / (float) cols, top + height / (float) rows, Path.Direction.CW);
		}
		canvas.clipPath(cells);
	}
}
