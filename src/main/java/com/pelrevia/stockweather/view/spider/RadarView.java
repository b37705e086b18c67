package com.pelrevia.stockweather.view.spider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Square radar with a fixed side of size pixels. While running is true, SpinThread posts a
 * RotateTask that turns the green sweep one degree at a time.
 */
public class RadarView extends FrameLayout {
	int size = 500;
	private Context context;
	private SpinThread spinThread;
	public volatile boolean running = false;
	private Paint strokePaint;
	private Paint sweepPaint;
	Matrix rotateMatrix;
	/**
	 * Current sweep rotation in degrees. RotateTask adds one per tick.
	 */
	int angle = 0;
	private int sweepAngle = 90;

	public RadarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaints();
		spinThread = new SpinThread(this);
		this.setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * Initialize the paints used for drawing the stroke and sweep
	 */
	private void initPaints() {
		// Stroke (black circles)
		strokePaint = new Paint();
		strokePaint.setStrokeWidth(10);
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(android.graphics.Paint.Style.STROKE);
		strokePaint.setColor(Color.BLACK);

		// Sweep (green coloured)
		sweepPaint = new Paint();
		sweepPaint.setColor(0x9D00FF00);
		sweepPaint.setAntiAlias(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ensure our view is square
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Two rings of a quarter and half the size plus a cross through the centre. With the
		// default size of 500 the centre is (250, 250) and the rings have radius 125 and 250.
		canvas.drawCircle(size / 2, size / 2, size / 4, strokePaint);
		canvas.drawCircle(size / 2, size / 2, size / 2, strokePaint);
		canvas.drawLine(size / 2, 0, size / 2, size, strokePaint);
		canvas.drawLine(0, size / 2, size, size / 2, strokePaint);
		SweepGradient gradient = new SweepGradient(size / 2, size / 2, Color.TRANSPARENT, Color.GREEN);

		sweepPaint.setShader(gradient);
		// Only the sweep drawn after concat is rotated. The rings and cross drawn before it stay
		// fixed.
		canvas.concat(rotateMatrix);
		canvas.drawCircle(size / 2, size / 2, size / 2, sweepPaint);

		super.onDraw(canvas);
	}

	/**
	 * This is responsible for the spins. Check public variable running to stop
	 * it
	 */
	protected class SpinThread extends Thread {
		RadarView view;
		// Enclosing radar whose angle and matrix get rotated
		final RadarView radarView = RadarView.this;

		public SpinThread(RadarView view) {
			this.view = view;
		}

		@Override
		public void run() {
			while (true) {
				if (running) {

					// Posting runs the rotation on the UI thread, where invalidate may be called.
					view.post(new RotateTask(this));

					try {
						// With about 5 ms between posts, the sweep advances roughly one degree
						// every 5 ms.
						Thread.sleep(5);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}
			}

		}
	}
}
