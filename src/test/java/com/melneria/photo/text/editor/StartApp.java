/*
 * Produces screenshots rather than checking anything: it builds the main activity, saves its
 * window to target/main.png, clicks "Add", builds the grid picker from the recorded intent and
 * saves that window to target/grid.png.
 */
package com.melneria.photo.text.editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.melneria.photo.text.editor.gallery.GridLayoutActivity;
import com.melneria.photo.text.editorehei.R;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app under Robolectric and saves its screens: mvn test -Dtest=StartApp */
@RunWith( RobolectricTestRunner.class )
@GraphicsMode( GraphicsMode.Mode.NATIVE )
public class StartApp
{
	@Test
	public void start() throws IOException
	{
		MainActivity main = Robolectric.buildActivity( MainActivity.class ).setup().get();
		save( main, "target/main.png" );
		main.findViewById( R.id.add_button ).performClick();
		Intent pick = shadowOf( main ).getNextStartedActivity();
		save( Robolectric.buildActivity( GridLayoutActivity.class, pick ).setup().get(), "target/grid.png" );
	}

	/**
	 * Draws the whole decor view into a bitmap of its laid-out size and writes it as PNG, where
	 * quality 100 has no effect. The target directory must already exist. The stream is closed
	 * even if writing fails.
	 */
	private static void save( Activity activity, String path ) throws IOException
	{
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap( screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888 );
		screen.draw( new Canvas( bitmap ) );
		try ( FileOutputStream out = new FileOutputStream( path ) )
		{
			bitmap.compress( Bitmap.CompressFormat.PNG, 100, out );
		}
	}
}
