/*
 * Checks the main screen under Robolectric with native graphics, so drawn bitmaps hold real pixels
 * that can be compared. JUnit makes a new instance for each test, so each test gets a fresh, fully
 * set-up activity from the field initialisers. The tests cover the screen's views and gallery
 * sizes, the swatches and font previews, the crop overlay's dimming, and the whole Add path from a
 * grid pick to the pattern drawn on screen.
 */
package com.melneria.photo.text.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.widget.Adapter;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.TextView;

import com.melneria.photo.text.editor.gallery.GridLayoutActivity;
import com.melneria.photo.text.editor.multitouch.photosortr.CropOverlay;
import com.melneria.photo.text.editor.multitouch.photosortr.PhotoSortrView;
import com.melneria.photo.text.editor.touch.PhotoItem;
import com.melneria.photo.text.editorehei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith( RobolectricTestRunner.class )
@GraphicsMode( GraphicsMode.Mode.NATIVE )
public class MainActivityTest
{
	private final MainActivity activity = Robolectric.buildActivity( MainActivity.class ).setup().get();
	private final Resources res = activity.getResources();

	private Adapter adapter( int galleryId )
	{
		return ( (Gallery) activity.findViewById( galleryId ) ).getAdapter();
	}

	@Test
	public void startShowsPhotoViewOverlayAndGalleries()
	{
		assertTrue( activity.findViewById( R.id.photo_view ) instanceof PhotoSortrView );
		assertTrue( activity.findViewById( R.id.crop_overlay ) instanceof CropOverlay );
		assertEquals( res.getStringArray( R.array.colorArray ).length, adapter( R.id.color_gallery ).getCount() );
		assertEquals( res.getStringArray( R.array.FontFamily ).length, adapter( R.id.font_gallery ).getCount() );
		// The pattern count is fixed at 16 rather than read from a resource array.
		assertEquals( 16, adapter( R.id.pattern_gallery ).getCount() );
	}

	@Test
	public void swatchesAndPreviewsFollowTheirArrays()
	{
		String[] colors = res.getStringArray( R.array.colorArray );
		for ( int i = 0; i < colors.length; i++ )
		{
			ColorDrawable swatch = (ColorDrawable) adapter( R.id.color_gallery ).getView( i, null, null ).getBackground();
			assertEquals( Color.parseColor( colors[i] ), swatch.getColor() );
		}
		String[] fonts = res.getStringArray( R.array.FontFamily );
		for ( int i = 0; i < fonts.length; i++ )
		{
			TextView preview = (TextView) adapter( R.id.font_gallery ).getView( i, null, null );
			assertEquals( "Aa", preview.getText().toString() );
			// assertSame passes only if both calls return the very same Typeface object, not
			// merely an equal one.
			assertSame( Typeface.createFromAsset( activity.getAssets(), fonts[i] ), preview.getTypeface() );
		}
		ColorDrawable behindPattern = (ColorDrawable) adapter( R.id.pattern_gallery ).getView( 0, null, null ).getBackground();
		assertEquals( res.getColor( android.R.color.background_light ), behindPattern.getColor() );
	}

	@Test
	public void cropOverlayDimsOnlyOutsideTheBox()
	{
		CropOverlay overlay = activity.findViewById( R.id.crop_overlay );
		Bitmap shown = Bitmap.createBitmap( overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888 );
		overlay.draw( new Canvas( shown ) );
		// The bitmap starts fully transparent, so 0 at the centre means the overlay drew nothing
		// inside its box, while the corner must hold the exterior colour exactly.
		assertEquals( 0, shown.getPixel( overlay.getWidth() / 2, overlay.getHeight() / 2 ) );
		assertEquals( res.getColor( R.color.crop_exterior ), shown.getPixel( 1, 1 ) );
	}

	@Test
	public void gridPickAddsThatPatternAsAPhoto()
	{
		activity.findViewById( R.id.add_button ).performClick();
		Intent pick = shadowOf( activity ).getNextStartedActivity();
		// Robolectric records started activities instead of launching them, so the picker is built
		// by hand from the recorded intent.
		GridLayoutActivity grid = Robolectric.buildActivity( GridLayoutActivity.class, pick ).setup().get();
		( (GridView) grid.findViewById( R.id.grid_view ) ).performItemClick( null, 5, 5 );
		assertTrue( grid.isFinishing() );
		assertEquals( Activity.RESULT_OK, shadowOf( grid ).getResultCode() );
		Intent result = shadowOf( grid ).getResultIntent();
		assertEquals( 5, result.getIntExtra( "result", -1 ) );

		// Feeds the picker's result to MainActivity.onActivityResult as if the picker had
		// returned.
		shadowOf( activity ).receiveResult( pick, Activity.RESULT_OK, result );
		PhotoSortrView view = activity.findViewById( R.id.photo_view );
		assertEquals( 1, view.photos.size() );
		PhotoItem photo = view.photos.get( 0 );
		// A bitmap of display size covers the photo, which its first load centres at half the
		// display's width and height.
		Bitmap shown = Bitmap.createBitmap( res.getDisplayMetrics().widthPixels, res.getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888 );
		view.draw( new Canvas( shown ) );
		// Only the image's top-left pixel is compared, so the check holds where the pattern has
		// that colour at the point drawn under the photo's centre.
		int pattern = BitmapFactory.decodeResource( res, R.drawable.bg_pattern_06 ).getPixel( 0, 0 );
		assertEquals( pattern, shown.getPixel( (int) photo.getCenterX(), (int) photo.getCenterY() ) );
	}
}
