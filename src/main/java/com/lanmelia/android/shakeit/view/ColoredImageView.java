/*
 * Recolors every visible pixel of the image to one overlay color while keeping each pixel's own
 * alpha. onDraw lets ImageView draw into an offscreen ARGB_8888 bitmap, rewrites the copied pixel
 * array, then draws that array onto the real canvas. The color comes from the overlayColor styled
 * attribute or from setOverlayColor.
 */
package com.lanmelia.android.shakeit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lanmelia.android.shakeit.R;

/**
 * 주의 : 현재 상태에서는 성능문제 발생 가능성 있음
 */
public class ColoredImageView extends ImageView {
	/**
	 * Only its red, green and blue are used and its alpha is ignored, so the default 0 turns the
	 * image black.
	 */
	private int overlayColor;

	public ColoredImageView(Context context) {
		super(context);
	}

	public ColoredImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Load attributes
		final TypedArray a = context.getTheme().obtainStyledAttributes(
			attrs, R.styleable.ColoredImageView, 0, 0
		);

		try {
			overlayColor = a.getColor(R.styleable.ColoredImageView_overlayColor, 0);
		} finally {
			a.recycle();
		}
	}

	public ColoredImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Load attributes
		final TypedArray a = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.ColoredImageView, defStyle, 0
		);

		try {
			overlayColor = a.getColor(R.styleable.ColoredImageView_overlayColor, 0);
		} finally {
			a.recycle();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// ImageView 내부의 내용을 새로운 비트맵으로 그대로 그리고, 비트맵의 픽셀을 조작하여 새로운 형태로 그린다.
		Bitmap workingBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas workingCanvas = new Canvas(workingBitmap);
		// Drawing into workingCanvas captures the image without putting it on screen.
		super.onDraw(workingCanvas);

		int[] pix = new int[getWidth() * getHeight()];
		workingBitmap.getPixels(pix, 0, getWidth(), 0, 0, getWidth(), getHeight());

		int pixAlpha;
		int R = Color.red(overlayColor);
		int G = Color.green(overlayColor);
		int B = Color.blue(overlayColor);
		for (int idx = 0; idx < pix.length; ++idx) {
			pixAlpha = Color.alpha(pix[idx]);

			// Fully transparent pixels stay 0 so the background still shows around the shape; a
			// pixel with alpha 128 under a red overlay becomes argb(128, 255, 0, 0).
			if (pixAlpha == 0) continue;

			// change color, but keep transparent
			pix[idx] = Color.argb(pixAlpha, R, G, B);
		}

		// The true argument marks the array as having alpha, so the kept alpha values blend with
		// whatever is behind the view.
		canvas.drawBitmap(pix, 0, getWidth(), 0, 0, getWidth(), getHeight(), true, null);
	}

	public int getOverlayColor() {
		return overlayColor;
	}

	public void setOverlayColor(int overlayColor) {
		if (this.overlayColor != overlayColor) {
			this.overlayColor = overlayColor;
			invalidate();
		}
	}
}
