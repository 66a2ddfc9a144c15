/*
 * Draws a gauge dial made of three layers: a background bitmap, a front bitmap shown only inside a
 * wedge whose sweep grows with position, and a triangular pointer on a round hub. The pointer's
 * fill comes from colorAt, which blends the start, middle and end colors at position. That result
 * is cached in pointerColor, which the attribute reader and each setter recompute before
 * invalidating. Both bitmaps are decoded from resources and scaled to the view size on the first
 * draw, and again whenever the size changes.
 */
package com.lanmelia.android.shakeit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import com.lanmelia.android.shakeit.R;
import com.lanmelia.android.util.TaggedLogger;

public class ScorePlate extends View {

	private static TaggedLogger log = new TaggedLogger(ScorePlate.class.getSimpleName());

	private int startColor, middleColor, endColor;
	/**
	 * Read as a fraction of the dial: 0 sweeps nothing and 1 sweeps 240 degrees, and the code does
	 * not clamp it.
	 */
	private float position;
	private int pointerColor;

	private Bitmap backBitmap;
	private Bitmap frontBitmap;

	public ScorePlate(Context context) {
		super(context);
	}

	public ScorePlate(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs, 0);
	}

	public ScorePlate(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs, defStyle);
	}

	private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
		final TypedArray a = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.ScorePlate, defStyle, 0
		);
		try {
			startColor = a.getColor(R.styleable.ScorePlate_startColor, 0);
			middleColor = a.getColor(R.styleable.ScorePlate_middleColor, 0);
			endColor = a.getColor(R.styleable.ScorePlate_endColor, 0);
			position = a.getFloat(R.styleable.ScorePlate_position, 0f);
			// pointerColor is cached, so it must be derived only after all three colors and
			// position have been read.
			pointerColor = colorAt(position);
		} finally {
			a.recycle();
		}
	}

	public int getStartColor() {
		return startColor;
	}

	public void setStartColor(int startColor) {
		this.startColor = startColor;
		this.pointerColor = colorAt(position);
		invalidate();
	}

	public int getMiddleColor() {
		return middleColor;
	}

	public void setMiddleColor(int middleColor) {
		this.middleColor = middleColor;
		this.pointerColor = colorAt(position);
		invalidate();
	}

	public int getEndColor() {
		return endColor;
	}

	public void setEndColor(int endColor) {
		this.endColor = endColor;
		this.pointerColor = colorAt(position);
		invalidate();
	}

	public float getPosition() {
		return position;
	}

	public void setPosition(float position) {
		if (this.position != position) {
			this.position = position;
			this.pointerColor = colorAt(position);
			invalidate();
		}
	}

	public int getPointerColor() {
		return pointerColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 뷰 크기에 맞게 배경 비트맵을 다시 만든다.
		if (backBitmap == null || backBitmap.getWidth() != getWidth() || backBitmap.getHeight() != getHeight()) {
			log.flush();
			backBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.bg_score_plate_back);
			// Stretching to exactly the view size keeps both bitmaps aligned with each other and
			// with the arc's bounding rectangle.
			backBitmap = Bitmap.createScaledBitmap(backBitmap, getWidth(), getHeight(), true);
		}
		if (frontBitmap == null || frontBitmap.getWidth() != getWidth() || frontBitmap.getHeight() != getHeight()) {
			log.flush();
			frontBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.bg_score_plate_front);
			frontBitmap = Bitmap.createScaledBitmap(frontBitmap, getWidth(), getHeight(), true);
		}

		float s1 = 240 * position;
		// s2 is the angle where the sweep ends, in canvas degrees (0 at three o'clock, clockwise):
		// position 0.5 gives s1 120 and s2 -90, pointing straight up, and position 1 gives s2 30.
		float s2 = -210 + s1;
		Paint p = new Paint();
		p.setFlags(Paint.ANTI_ALIAS_FLAG);

		float cx = getWidth() / 2;
		float cy = getHeight() / 2;
		PointF center = new PointF(cx, cy);
		// Averages the half-width and half-height: a 200 by 100 view gives (100 + 50) / 2 = 75.
		float radius = (center.x + center.y) / 2f;

		// draw bitmap
		canvas.drawBitmap(backBitmap, 0, 0, p);
		// Save and restore scope the clip so only the front bitmap is cut to the wedge and the
		// pointer below draws unclipped.
		canvas.save();
		Path path = new Path();
		path.moveTo(center.x, center.y);
		path.addArc(
				new RectF(0, 0, getWidth(), getHeight()),
				-210, s1
		);
		// Starting and ending at the center turns the arc into a closed pie wedge that begins at
		// -210 degrees.
		path.lineTo(center.x, center.y);
		canvas.clipPath(path, Region.Op.INTERSECT);
		canvas.drawBitmap(frontBitmap, 0, 0, p);
		canvas.restore();

		// draw pointer
		float pointer_length_inner = radius / 15;
		float pointer_length_front = radius / 3;
		p.setColor(pointerColor);

		canvas.drawCircle(center.x, center.y, radius / 12, p);

		PointF pf = new PointF(
				center.x + pointer_length_front * (float) Math.cos(Math.toRadians(s2)),
				center.y + pointer_length_front * (float) Math.sin(Math.toRadians(s2))
		);
		PointF pi1 = new PointF(
				center.x + pointer_length_inner * (float) Math.cos(Math.toRadians(s2 - 90)),
				center.y + pointer_length_inner * (float) Math.sin(Math.toRadians(s2 - 90))
		);
		// Mirrors pi1 through the view's center to get the opposite corner of the pointer's base.
		PointF pi2 = new PointF(
				getWidth() - pi1.x,
				getHeight() - pi1.y
		);

		Path pointer = new Path();
		pointer.setFillType(Path.FillType.EVEN_ODD);
		pointer.moveTo(pf.x, pf.y);
		pointer.lineTo(pi1.x, pi1.y);
		pointer.lineTo(pi2.x, pi2.y);
		pointer.lineTo(pf.x, pf.y);
		pointer.close();

		canvas.drawPath(pointer, p);
	}

	/**
	 * Blends linearly in two halves: below 0.5 from start to middle, otherwise from middle to end,
	 * with p rescaled to 0..1 within the half; for pos 0.75, p is 0.5, so red channels 0 and 255
	 * give (int) 127.5 = 127.
	 */
	public final int colorAt(float pos) {
		int c1 = pos < .5 ? startColor : middleColor;
		int c2 = pos < .5 ? middleColor : endColor;
		float p = pos < .5 ? pos : pos - .5f;
		p /= .5f;

		int r1 = Color.red(c1);
		int g1 = Color.green(c1);
		int b1 = Color.blue(c1);

		int r2 = Color.red(c2);
		int g2 = Color.green(c2);
		int b2 = Color.blue(c2);

		int r = (int) (r1 + (r2 - r1) * p);
		int g = (int) (g1 + (g2 - g1) * p);
		int b = (int) (b1 + (b2 - b1) * p);
		// The result is always opaque, because the alpha of the input colors is dropped.
		return Color.rgb(r, g, b);
	}
}
