/*
 * Builds the main screen: the three galleries get their adapters, "Add" starts GridLayoutActivity
 * for a result and "Mode" calls cycleMode on the photo view. When the picker returns RESULT_OK,
 * its "result" extra is read as a grid position and mapped to a pattern drawable id through a new
 * GridAdapter. That id becomes a PhotoItem appended to the view's list, the list goes back through
 * setPhotos, and the view is redrawn.
 */
package com.melneria.photo.text.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Gallery;

import com.melneria.photo.text.editor.gallery.ColorAdapter;
import com.melneria.photo.text.editor.gallery.FontAdapter;
import com.melneria.photo.text.editor.gallery.GridAdapter;
import com.melneria.photo.text.editor.gallery.GridLayoutActivity;
import com.melneria.photo.text.editor.gallery.PatternAdapter;
import com.melneria.photo.text.editor.multitouch.photosortr.PhotoSortrView;
import com.melneria.photo.text.editor.touch.PhotoItem;
import com.melneria.photo.text.editorehei.R;

/**
 * The launcher: the photo view under the crop overlay, the colour, font and pattern galleries, "Add"
 * to pick a pattern from the grid as a new photo, and "Mode" to switch how two fingers transform it.
 */
public class MainActivity extends Activity
{
	private PhotoSortrView photoView;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		setContentView( R.layout.main );
		photoView = (PhotoSortrView) findViewById( R.id.photo_view );
		( (Gallery) findViewById( R.id.color_gallery ) ).setAdapter( new ColorAdapter( this ) );
		( (Gallery) findViewById( R.id.font_gallery ) ).setAdapter( new FontAdapter( this ) );
		( (Gallery) findViewById( R.id.pattern_gallery ) ).setAdapter( new PatternAdapter( this ) );
		findViewById( R.id.add_button ).setOnClickListener( new OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				startActivityForResult( new Intent( MainActivity.this, GridLayoutActivity.class ), 1 );
			}
		});
		findViewById( R.id.mode_button ).setOnClickListener( new OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				photoView.cycleMode();
			}
		});
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		if ( resultCode == RESULT_OK )
		{
			// A missing extra falls back to position 0. getItem returns the boxed drawable id, so
			// position 5 yields the sixth pattern, which the tests expect to be bg_pattern_06.
			int patternId = (Integer) new GridAdapter( this ).getItem( data.getIntExtra( "result", 0 ) );
			photoView.photos.add( new PhotoItem( patternId ) );
			// The new item has no drawable until PhotoItem.load runs with a Context, and setPhotos
			// receives the activity along with the longer list.
			photoView.setPhotos( this, photoView.photos );
			photoView.invalidate();
		}
	}
}
