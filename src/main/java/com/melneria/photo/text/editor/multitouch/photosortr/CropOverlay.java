/*
 * Draws a dashed crop frame of a size taken from resources, centred in the view, and shades the
 * four strips around it. Sizes and paints are read once at construction. The frame and strips are
 * laid out on the first draw, when the view has its size, and reused on later draws.
 */
package com.melneria.photo.text.editor.multitouch.photosortr;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.melneria.photo.text.editorehei.R;

public class CropOverlay extends View {

	private float cropWidth;
	private float cropHeight;
	private int borderThickness;

	private Paint exteriorPaint;
	private Paint borderPaint;

	private Rect[] overlayRects;
	private Rect cropRect;

	public CropOverlay(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	public CropOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	private void initialize() {
		Resources res = getContext().getResources();
		cropWidth = res.getDimension(R.dimen.crop_width);
		cropHeight = res.getDimension(R.dimen.crop_height);
		borderThickness = Math.round(res.getDimension(R.dimen.crop_border_thickness));

		borderPaint = new Paint();
		borderPaint.setColor(res.getColor(R.color.crop_border));
		borderPaint.setStyle(Style.STROKE);
		// The dash pattern is one thickness on and two off; with a 4 pixel border that is 4 pixels
		// drawn and 8 skipped.
		PathEffect effect = new DashPathEffect(new float[] { borderThickness, borderThickness * 2 }, 0);
		borderPaint.setPathEffect(effect);
		borderPaint.setStrokeWidth(borderThickness);

		exteriorPaint = new Paint();
		exteriorPaint.setColor(res.getColor(R.color.crop_exterior));
		exteriorPaint.setStyle(Style.FILL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Example: a 720×1280 view with a 600×400 crop gives left 60, top 440, right 660 and
		// bottom 840.
		if (cropRect == null) {
			cropRect = new Rect();
			cropRect.left = Math.round((getWidth() / 2f) - (cropWidth / 2));
			cropRect.top = Math.round((getHeight() / 2f) - (cropHeight / 2));
			cropRect.right = cropRect.left + Math.round(cropWidth);
			cropRect.bottom = cropRect.top + Math.round(cropHeight);

			// The four strips tile everything outside cropRect without overlap. Top and bottom
			// span the full width, while left and right cover only the crop's rows; in the
			// example, left spans 0–60 and right 660–720, both between rows 440 and 840.
			Rect topExterior = new Rect();
			topExterior.left = 0;
			topExterior.top = 0;
			topExterior.right = getWidth();
			topExterior.bottom = cropRect.top;
			
			Rect leftExterior = new Rect();
			leftExterior.left = 0;
			leftExterior.top = topExterior.bottom;
			leftExterior.right = cropRect.left;
			leftExterior.bottom = cropRect.bottom;
			
			Rect rightExterior = new Rect();
			rightExterior.left = cropRect.right;
			rightExterior.top = topExterior.bottom;
			rightExterior.right = getWidth();
			rightExterior.bottom = cropRect.bottom;
			
			Rect bottomExterior = new Rect();
			bottomExterior.top = cropRect.bottom;
			bottomExterior.left = 0;
			bottomExterior.right = getWidth();
			bottomExterior.bottom = getHeight();
			
			overlayRects = new Rect[] {topExterior, leftExterior, rightExterior, bottomExterior};			
		}

		// The border is drawn first; its stroke straddles the rect edge, so the outer half ends up
		// under the exterior strips painted next.
		canvas.drawRect(cropRect, borderPaint);
		
		for (Rect exteriorRect : overlayRects) {
			canvas.drawRect(exteriorRect, exteriorPaint);
		}		
	}

}
