/*
 * Lays out a list of PhotoItem images and lets the user move, scale and rotate them through
 * MultiTouchController, which calls back through the TouchHandler methods to hit-test, select, and
 * read or write a photo's transform. List order is drawing order: the last photo is drawn on top,
 * selecting a photo moves it to the end, and hit-testing scans from the end. A double tap offers
 * to delete the photo under the last recorded touch point.
 */
package com.melneria.photo.text.editor.multitouch.photosortr;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;

import com.melneria.photo.text.editor.touch.MultiTouchController;
import com.melneria.photo.text.editor.touch.MultiTouchController.ItemTransformer;
import com.melneria.photo.text.editor.touch.MultiTouchController.TouchHandler;
import com.melneria.photo.text.editor.touch.MultiTouchController.TouchPoint;
import com.melneria.photo.text.editor.touch.PhotoItem;
import com.melneria.photo.text.editor.touch.Selectable;

import java.util.ArrayList;

public class PhotoSortrView extends View implements TouchHandler
{
	/**
	 * Screen size in pixels, oriented to the current configuration; setPhotos scales photo loading
	 * from it.
	 */
	private int cellWidth,cellHeight;
	
	public PhotoSortrView( Context context )
	{
		this( context, null );			
	}
	
	public PhotoSortrView( Context context, AttributeSet attrs )
	{   
		this( context, attrs, 0 );		
		// The one-argument constructor also routes through here, so both of these constructors get
		// the double-tap detector.
		gestureDetector = new GestureDetector( context, new GestureListener());
	}
	
	private final class GestureListener extends SimpleOnGestureListener
	{
		@Override
		public boolean onDoubleTap( MotionEvent e )
		{
			// Returning true makes gestureDetector.onTouchEvent report true for a double tap, and
			// onTouchEvent treats that as a delete request.
			return true;
		}
	}
	public PhotoSortrView( Context context, AttributeSet attrs, int defaultStyle )
	{   
		super( context, attrs, defaultStyle );
		
		Resources resources = context.getResources();		
		
		touchPaint.setColor( Color.YELLOW );
		touchPaint.setStrokeWidth( 5f );
        touchPaint.setStyle( Style.STROKE );
        touchPaint.setAntiAlias( true );		
       		
        DisplayMetrics metrics = resources.getDisplayMetrics();        
        // Landscape takes the longer side as width and portrait the shorter. A 1080×1920 display
        // in portrait gives cellWidth 1080 and cellHeight 1920, whichever way the metrics report
        // it.
        cellWidth = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.max(metrics.widthPixels, metrics.heightPixels) : Math.min(metrics.widthPixels, metrics.heightPixels);   
        cellHeight = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.min(metrics.widthPixels, metrics.heightPixels) : Math.max(metrics.widthPixels, metrics.heightPixels);
	}
	
	public void setPhotos( Context context, ArrayList<PhotoItem> p )
	{
		photos = p;
		Log.d( "PhotoSortrView", "Width: " + this.getWidth() );
		Log.d( "PhotoSortrView", "Height: " + this.getHeight() );		
				
		int count = photos.size();		
		// A lone photo loads at half the cell size, 540×960 in that example; several photos load
		// at a third, 360×640, using integer division.
		if( count == 1 ){
			PhotoItem photoItem = photos.get( 0 );		              				
			photoItem.load( context, cellWidth/2, cellHeight/2 );				
		} else {
			for ( int i = 0; i < count; i++ ) {
				PhotoItem photoItem = photos.get( i );		              		
				photoItem.load( context, cellWidth/3, cellHeight/3 );
			}
		}
	}	
	
	protected void onDraw( Canvas canvas )
	{
		super.onDraw( canvas );

		final int N = photos.size();
		for ( int i = 0; i < N; i++ )
		{
			PhotoItem photo = photos.get( i );
			photo.draw( canvas );
		}
	
		if ( showTouches && touchState.isDown() )
		{
			float[] xs = touchState.getXs();
			float[] ys = touchState.getYs();
			float[] pressures = touchState.getPressures();
			// At most two touch points are marked. Each circle's radius grows with pressure as 50
			// + 80·pressure, so a pressure of 0.5 gives 90.
			int nPoints = Math.min( touchState.getNumTouchPoints(), 2 );

			for ( int i = 0; i < nPoints; i++ )
			{
				canvas.drawCircle( xs[i], ys[i], 50f + pressures[i] * 80f, touchPaint	);
			}
	
			if ( nPoints == 2 )
			{
				canvas.drawLine( xs[0], ys[0], xs[1], ys[1], touchPaint );
			}
	   }
	}
	
	public final void cycleMode()
	{
		// Starting from 1, this cycles 1 → 2 → 0 → 1: uniform scale with rotation, then per-axis
		// scale without rotation, then uniform scale only.
		mode = ( mode + 1 ) % 3;
		invalidate();
	}
	
	@Override
	public final Object getObjectAt( TouchPoint touchPoint )
	{
		return findPhotoAt( touchPoint );
	}
	
	@Override
	public final void selectObject( Object selectedObj, TouchPoint touchPoint )
	{
		PhotoItem sel = (PhotoItem) selectedObj;
		// Records the touch so that a later double-tap delete and the touch overlay use the latest
		// position.
		touchState.set( touchPoint );

		if ( sel != null )
		{
			// Moving the photo to the end of the list brings it to the front for drawing and for
			// findPhotoAt.
			photos.remove( sel );
			photos.add( sel );
		}
		
		invalidate();
	}	
	
	@Override
	public boolean onTouchEvent( MotionEvent event )
	{
		// The detector sees every event first; its result only decides whether to show the dialog,
		// and the event is always passed on to the multi-touch controller.
		if( gestureDetector.onTouchEvent( event ) == true ){
			if( photos.size() > 0 ){
				AlertDialog.Builder builder = new AlertDialog.Builder( getContext() );
				builder.setTitle( "Delete" );
				
				builder.setMessage( "Are you sure you want to delete" )
				.setCancelable( true )
				.setPositiveButton( "Yes", new DialogInterface.OnClickListener() {
				                public void onClick( DialogInterface dialog, int id ) {
				        	
				        	// Deletes the photo under touchState at the moment Yes is pressed,
				        	// which is not necessarily the point that was double-tapped.
				        	photos.remove( findPhotoAt( touchState ) );
				            invalidate();
				        }
				})
				
				.setNegativeButton( "No", new DialogInterface.OnClickListener() {
				            public void onClick( DialogInterface dialog, int id ) {
				               
				            dialog.dismiss();
				        }
				});
				
				AlertDialog alertDialog = builder.create();			
				alertDialog.show();
			}
		}	
		
		return multiTouchController.onTouchEvent( event );
	}

	@Override
	public final void getPositionAndScale( Object selectedObj, ItemTransformer transformer )
	{
		PhotoItem sel = (PhotoItem) selectedObj;
		// mode bit 1 switches between uniform and per-axis scaling, bit 0 enables rotation
		transformer.set( sel.getCenterX(), sel.getCenterY(), ( mode & 2 ) == 0, ( sel.getScaleX() + sel.getScaleY() ) / 2, ( mode & 2 ) != 0, sel.getScaleX(), sel.getScaleY(), ( mode & 1 ) != 0, sel.getAngle() );
	}	
		
	@Override
	public final boolean setPositionAndScale( Object selectedObj, ItemTransformer transformer, TouchPoint touchPoint )
	{
		PhotoItem sel = (PhotoItem) selectedObj;
		touchState.set( touchPoint );

		// Repaints only when the PhotoItem accepts the new transform; the result is returned to
		// the controller.
		final boolean success = sel.setPosition( transformer );

		if ( success )
		{
			invalidate();
		}

		return success;
	}
	
	public final PhotoItem findPhotoAt( TouchPoint point )
	{
		final float x = point.getX();
		final float y = point.getY();
		
		for ( int i = photos.size() - 1; i >= 0; i-- )
		{
			final Selectable obj = photos.get( i );

			if ( obj.containsPoint( x, y ) )
			{
				return (PhotoItem) obj;
			}
		}

		return null;
	}	
	
	private MultiTouchController<PhotoItem> multiTouchController =	new MultiTouchController<PhotoItem>( this );
	TouchPoint touchState = new TouchPoint();
	GestureDetector gestureDetector;
	private boolean showTouches = false;
	private int mode = 1;
	private Paint touchPaint = new Paint();
	public ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();	
}
