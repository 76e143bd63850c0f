package com.melneria.photo.text.editor.touch;

import android.view.MotionEvent;

/**
 * Turns one or two fingers into moves, scales and turns of the item under the first finger. The
 * item's state at the start of a gesture, or when a finger is added or lifted, is the base that the
 * fingers' change since then is applied to.
 */
public class MultiTouchController<T>
{
	public interface TouchHandler
	{
		Object getObjectAt( TouchPoint touchPoint );

		void selectObject( Object selectedObj, TouchPoint touchPoint );

		void getPositionAndScale( Object selectedObj, ItemTransformer transformer );

		boolean setPositionAndScale( Object selectedObj, ItemTransformer transformer, TouchPoint touchPoint );
	}

	/** Where the first two fingers are; x and y are their midpoint. */
	public static class TouchPoint
	{
		private float[] xs = new float[2], ys = new float[2], pressures = new float[2];
		private int numPoints;
		private float x, y;
		private boolean down;

		public void set( TouchPoint other )
		{
			System.arraycopy( other.xs, 0, xs, 0, 2 );
			System.arraycopy( other.ys, 0, ys, 0, 2 );
			System.arraycopy( other.pressures, 0, pressures, 0, 2 );
			numPoints = other.numPoints;
			x = other.x;
			y = other.y;
			down = other.down;
		}

		void set( MotionEvent event )
		{
			int action = event.getActionMasked();
			// A finger lifted while others stay is left out; the last one lifted is kept, not down.
			int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
			numPoints = 0;
			for ( int i = 0; i < event.getPointerCount() && numPoints < 2; i++ )
			{
				if ( i != lifted )
				{
					xs[numPoints] = event.getX( i );
					ys[numPoints] = event.getY( i );
					pressures[numPoints] = event.getPressure( i );
					numPoints++;
				}
			}
			x = numPoints == 2 ? ( xs[0] + xs[1] ) / 2 : xs[0];
			y = numPoints == 2 ? ( ys[0] + ys[1] ) / 2 : ys[0];
			down = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
		}

		public float getX() { return x; }

		public float getY() { return y; }

		public float[] getXs() { return xs; }

		public float[] getYs() { return ys; }

		public float[] getPressures() { return pressures; }

		public int getNumTouchPoints() { return numPoints; }

		public boolean isDown() { return down; }
	}

	/** An item's centre, scales and angle in radians, and which of them the fingers may change. */
	public static class ItemTransformer
	{
		private float centerX, centerY, scale, scaleX, scaleY, angle;
		private boolean updateScale, updateScaleXY, updateAngle;

		public void set( float centerX, float centerY, boolean updateScale, float scale, boolean updateScaleXY, float scaleX, float scaleY, boolean updateAngle, float angle )
		{
			this.centerX = centerX;
			this.centerY = centerY;
			this.updateScale = updateScale;
			this.scale = scale;
			this.updateScaleXY = updateScaleXY;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			this.updateAngle = updateAngle;
			this.angle = angle;
		}

		public float getCenterX() { return centerX; }

		public float getCenterY() { return centerY; }

		public float getScale() { return scale; }

		public float getScaleX() { return scaleX; }

		public float getScaleY() { return scaleY; }

		public float getAngle() { return angle; }

		public boolean isUpdateScale() { return updateScale; }

		public boolean isUpdateScaleXY() { return updateScaleXY; }

		public boolean isUpdateAngle() { return updateAngle; }
	}

	// Spans along one axis below this many pixels count as this many, so that fingers lined up
	// along the other axis don't scale by zero or infinity.
	private static final float MIN_SPAN = 30f;

	private final TouchHandler handler;
	private final TouchPoint start = new TouchPoint(), current = new TouchPoint();
	private final ItemTransformer startState = new ItemTransformer(), transformer = new ItemTransformer();
	private Object selected;

	public MultiTouchController( TouchHandler handler )
	{
		this.handler = handler;
	}

	public boolean onTouchEvent( MotionEvent event )
	{
		current.set( event );
		int action = event.getActionMasked();
		if ( action == MotionEvent.ACTION_DOWN )
		{
			selected = handler.getObjectAt( current );
			handler.selectObject( selected, current );
			anchor();
		}
		else if ( !current.isDown() )
		{
			selected = null;
			handler.selectObject( null, current );
		}
		else if ( selected != null && action == MotionEvent.ACTION_MOVE )
		{
			move();
		}
		else
		{
			anchor();
		}
		return true;
	}

	private void anchor()
	{
		start.set( current );
		if ( selected != null )
		{
			handler.getPositionAndScale( selected, startState );
		}
	}

	private void move()
	{
		float scale = startState.scale, scaleX = startState.scaleX, scaleY = startState.scaleY, angle = startState.angle;
		if ( current.numPoints == 2 && start.numPoints == 2 )
		{
			scale *= distance( current ) / distance( start );
			scaleX *= span( current.xs ) / span( start.xs );
			scaleY *= span( current.ys ) / span( start.ys );
			angle += turn( current ) - turn( start );
		}
		transformer.set( startState.centerX + current.x - start.x, startState.centerY + current.y - start.y,
				startState.updateScale, scale, startState.updateScaleXY, scaleX, scaleY, startState.updateAngle, angle );
		handler.setPositionAndScale( selected, transformer, current );
	}

	private static float distance( TouchPoint p )
	{
		return Math.max( (float) Math.hypot( p.xs[1] - p.xs[0], p.ys[1] - p.ys[0] ), MIN_SPAN );
	}

	private static float span( float[] values )
	{
		return Math.max( Math.abs( values[1] - values[0] ), MIN_SPAN );
	}

	private static float turn( TouchPoint p )
	{
		return (float) Math.atan2( p.ys[1] - p.ys[0], p.xs[1] - p.xs[0] );
	}
}
