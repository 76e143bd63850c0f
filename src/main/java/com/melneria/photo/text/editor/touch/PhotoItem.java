package com.melneria.photo.text.editor.touch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.melneria.photo.text.editor.touch.MultiTouchController.ItemTransformer;

/**
 * A photo made from a drawable resource, drawn at its centre, turned by its angle in radians and
 * then scaled along its own axes.
 */
public class PhotoItem implements Selectable
{
	// Transforms that would leave a side shorter than this many pixels are refused.
	private static final float MIN_SIDE = 10f;

	private final int resourceId;
	private Drawable drawable;
	private int width, height, screenWidth, screenHeight;
	private float centerX, centerY, scaleX = 1f, scaleY = 1f, angle;

	public PhotoItem( int resourceId )
	{
		this.resourceId = resourceId;
	}

	/** Fits the image inside maxWidth x maxHeight at scale 1; only the first load fetches it and centres it. */
	public void load( Context context, int maxWidth, int maxHeight )
	{
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		if ( drawable == null )
		{
			drawable = context.getDrawable( resourceId );
			centerX = screenWidth / 2f;
			centerY = screenHeight / 2f;
		}
		float fit = Math.min( (float) maxWidth / drawable.getIntrinsicWidth(), (float) maxHeight / drawable.getIntrinsicHeight() );
		width = Math.round( drawable.getIntrinsicWidth() * fit );
		height = Math.round( drawable.getIntrinsicHeight() * fit );
		drawable.setBounds( -width / 2, -height / 2, width - width / 2, height - height / 2 );
		scaleX = scaleY = 1f;
		angle = 0f;
	}

	public void draw( Canvas canvas )
	{
		canvas.save();
		canvas.translate( centerX, centerY );
		canvas.rotate( (float) Math.toDegrees( angle ) );
		canvas.scale( scaleX, scaleY );
		drawable.draw( canvas );
		canvas.restore();
	}

	@Override
	public boolean containsPoint( float x, float y )
	{
		double cos = Math.cos( angle ), sin = Math.sin( angle );
		double dx = x - centerX, dy = y - centerY;
		return Math.abs( dx * cos + dy * sin ) <= width * scaleX / 2 && Math.abs( dy * cos - dx * sin ) <= height * scaleY / 2;
	}

	@Override
	public boolean setPosition( ItemTransformer transformer )
	{
		float newScaleX = scaleX, newScaleY = scaleY;
		if ( transformer.isUpdateScale() )
		{
			// The uniform scale is the mean of the two, so both change by one factor.
			float factor = transformer.getScale() / ( ( scaleX + scaleY ) / 2 );
			newScaleX *= factor;
			newScaleY *= factor;
		}
		if ( transformer.isUpdateScaleXY() )
		{
			newScaleX = transformer.getScaleX();
			newScaleY = transformer.getScaleY();
		}
		float x = transformer.getCenterX(), y = transformer.getCenterY();
		if ( x < 0 || y < 0 || x > screenWidth || y > screenHeight || width * newScaleX < MIN_SIDE || height * newScaleY < MIN_SIDE )
		{
			return false;
		}
		centerX = x;
		centerY = y;
		scaleX = newScaleX;
		scaleY = newScaleY;
		if ( transformer.isUpdateAngle() )
		{
			angle = transformer.getAngle();
		}
		return true;
	}

	public float getCenterX() { return centerX; }

	public float getCenterY() { return centerY; }

	public float getScaleX() { return scaleX; }

	public float getScaleY() { return scaleY; }

	public float getAngle() { return angle; }
}
