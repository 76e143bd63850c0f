/*
 * Shows a grid backed by GridAdapter and acts as a picker: tapping a cell hands that cell's
 * position back to the launching activity and closes this one.
 */
package com.melneria.photo.text.editor.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.melneria.photo.text.editorehei.R;

public class GridLayoutActivity extends Activity
{
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		
		setContentView(R.layout.grid_layout);
		GridView gridView = (GridView) findViewById( R.id.grid_view );		
		gridView.setAdapter( new GridAdapter( this ) );		
		gridView.setOnItemClickListener( new OnItemClickListener()
		{
            @Override
            public void onItemClick( AdapterView<?> parent, View v, int position, long id )
            {   
                Intent intent = new Intent();              
                // The position travels as an int extra under "result"; a caller started with
                // startActivityForResult reads it in onActivityResult when the code is RESULT_OK.
                intent.putExtra( "result", position );                
                setResult( RESULT_OK, intent );                
                finish();                            
            }        
        });		
	}		
}
