/*
 * Draws a progress ring: a light grey full circle with a blue arc over it. The arc starts at the
 * top and sweeps clockwise in proportion to progress out of 100.
 */
package com.quaralia.WMH.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** 圆形进度（1..100） */
public class TasksCompletedView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int progress;

	public TasksCompletedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(8);
	}

	public int getProgress() {
		return progress;
	}

	/** 可在任意线程调用 */
	public void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The 8 px inset is at least half the 8 px stroke width, so the centred stroke is not
		// clipped at the view's edges.
		RectF oval = new RectF(8, 8, getWidth() - 8, getHeight() - 8);
		paint.setColor(Color.LTGRAY);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(Color.rgb(25, 118, 210));
		// Example: progress 25 gives 360*25/100f = 90 degrees, a quarter ring from -90 (the top);
		// dividing by a float keeps 1 as 3.6 degrees instead of truncating it to 3.
		canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
	}
}
