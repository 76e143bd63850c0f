/*
 * Drives the photo view with synthetic MotionEvents on a clock the test advances itself. It checks
 * how photos move, scale, turn, reorder and get deleted. Photos come in through the real Add path,
 * always at grid position 0, so each is loaded and centred like a picked one. The spacing between
 * events decides whether two taps count as a double tap.
 */
package com.melneria.photo.text.editor.multitouch.photosortr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import com.melneria.photo.text.editor.MainActivity;
import com.melneria.photo.text.editor.touch.PhotoItem;
import com.melneria.photo.text.editorehei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith( RobolectricTestRunner.class )
public class PhotoSortrViewTest
{
	/**
	 * ACTION_POINTER_DOWN is 5 and the pointer index sits from bit 8 up, so this is 5 | 256 = 261:
	 * a second finger, index 1, going down.
	 */
	private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | ( 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT );

	private final MainActivity activity = Robolectric.buildActivity( MainActivity.class ).setup().get();
	private final PhotoSortrView view = activity.findViewById( R.id.photo_view );
	// Events are half a second apart, too far for a double tap, unless a test shortens the step.
	private long time, step = 500;

	private PhotoItem addPhoto()
	{
		activity.findViewById( R.id.add_button ).performClick();
		Intent pick = shadowOf( activity ).getNextStartedActivity();
		// No picker runs: a result at position 0 goes straight to the activity, which appends the
		// photo, so the list's last item is the new one.
		shadowOf( activity ).receiveResult( pick, Activity.RESULT_OK, new Intent().putExtra( "result", 0 ) );
		return view.photos.get( view.photos.size() - 1 );
	}

	private void touch( int action, float... xy )
	{
		int n = xy.length / 2;
		PointerProperties[] properties = new PointerProperties[n];
		PointerCoords[] coords = new PointerCoords[n];
		for ( int i = 0; i < n; i++ )
		{
			properties[i] = new PointerProperties();
			properties[i].id = i;
			coords[i] = new PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1f;
		}
		time += step;
		view.dispatchTouchEvent( MotionEvent.obtain( 0, time, action, n, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0 ) );
	}

	private void tap( float x, float y )
	{
		touch( MotionEvent.ACTION_DOWN, x, y );
		touch( MotionEvent.ACTION_UP, x, y );
	}

	@Test
	public void dragMovesOnlyThePhotoUnderTheFingerAndKeepsItOnScreen()
	{
		PhotoItem photo = addPhoto();
		float x = photo.getCenterX(), y = photo.getCenterY();
		touch( MotionEvent.ACTION_DOWN, x + 10, y + 10 );
		touch( MotionEvent.ACTION_MOVE, x + 40, y - 10 );
		touch( MotionEvent.ACTION_MOVE, x + 1000, y );
		touch( MotionEvent.ACTION_UP, x + 1000, y );
		// Only the first move counts: it shifts the finger by (+30, -20) from the down point. The
		// move to x + 1000 would put the centre off screen, which PhotoItem.setPosition refuses.
		assertEquals( x + 30, photo.getCenterX(), 0.01f );
		assertEquals( y - 20, photo.getCenterY(), 0.01f );

		// A new gesture starting away from the photo must not move it; this relies on (5, 5) lying
		// outside the photo.
		touch( MotionEvent.ACTION_DOWN, 5, 5 );
		touch( MotionEvent.ACTION_MOVE, 60, 60 );
		assertEquals( x + 30, photo.getCenterX(), 0.01f );
	}

	@Test
	public void twoFingersScaleAndTurnAsTheModeSays()
	{
		PhotoItem photo = addPhoto();
		float x = photo.getCenterX(), y = photo.getCenterY();
		touch( MotionEvent.ACTION_DOWN, x - 20, y );
		touch( SECOND_DOWN, x - 20, y, x + 20, y );
		touch( MotionEvent.ACTION_MOVE, x - 40, y, x + 40, y );
		assertEquals( 2f, photo.getScaleX(), 0.01f );
		assertEquals( 2f, photo.getScaleY(), 0.01f );
		touch( MotionEvent.ACTION_MOVE, x, y - 40, x, y + 40 );
		// The fingers went from 40 to 80 px apart, doubling the scale. Against that same
		// two-finger start, they are still 80 px apart but turned by atan2(80, 0) - atan2(0, 40) =
		// pi/2.
		assertEquals( Math.PI / 2, photo.getAngle(), 0.01 );
		touch( MotionEvent.ACTION_UP, x, y + 40 );

		activity.findViewById( R.id.mode_button ).performClick();
		touch( MotionEvent.ACTION_DOWN, x - 20, y );
		touch( SECOND_DOWN, x - 20, y, x + 20, y );
		// A 40 px horizontal span becomes a 40 px vertical one. In the next mode the axes are
		// expected to scale differently, with the angle staying at pi/2 and the unchanged midpoint
		// keeping the centre.
		touch( MotionEvent.ACTION_MOVE, x, y - 20, x, y + 20 );
		assertEquals( Math.PI / 2, photo.getAngle(), 0.01 );
		assertNotEquals( photo.getScaleX(), photo.getScaleY(), 0.1f );
		assertEquals( x, photo.getCenterX(), 0.01f );
	}

	@Test
	public void tapBringsThePhotoToTheFront()
	{
		PhotoItem lower = addPhoto(), upper = addPhoto();
		float x = lower.getCenterX(), y = lower.getCenterY();
		touch( MotionEvent.ACTION_DOWN, x, y );
		touch( MotionEvent.ACTION_MOVE, x + 60, y + 60 );
		touch( MotionEvent.ACTION_UP, x + 60, y + 60 );
		assertSame( upper, view.photos.get( 1 ) );

		// The test expects this point to hit only the lower photo, and the tap to move that photo
		// to the end of the list, where findPhotoAt then prefers it.
		tap( x - 40, y - 40 );
		assertSame( lower, view.photos.get( 1 ) );
		tap( x + 20, y + 20 );
		assertSame( lower, view.findPhotoAt( view.touchState ) );
	}

	@Test
	public void doubleTapAsksBeforeDeletingThePhotoUnderIt()
	{
		// With taps 100 ms apart, a double tap on empty space must open no dialog.
		step = 100;
		tap( 50, 50 );
		tap( 50, 50 );
		assertNull( ShadowAlertDialog.getLatestAlertDialog() );

		PhotoItem photo = addPhoto();
		// Cancel comes first so that the next pass can check that the photo survived it.
		for ( int button : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE } )
		{
			assertSame( photo, view.photos.get( 0 ) );
			// The extra second keeps this pair's first tap from pairing with the previous pass's
			// last tap.
			time += 1000;
			tap( photo.getCenterX(), photo.getCenterY() );
			tap( photo.getCenterX(), photo.getCenterY() );
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			dialog.getButton( button ).performClick();
			// Idling the main looper runs whatever the click posted before the next check, and
			// reset makes each pass read its own dialog.
			shadowOf( Looper.getMainLooper() ).idle();
			ShadowAlertDialog.reset();
		}
		assertEquals( 0, view.photos.size() );
	}
}
