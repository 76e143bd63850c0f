/*
 * Backs a gallery of pattern thumbnails, building a 50×50 ImageView for each position from the
 * drawable ids in patternIds, over a light background. Positions serve as both item and id.
 * Observer registration does nothing, so data-set change notifications reach no view.
 */
package com.melneria.photo.text.editor.gallery;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.melneria.photo.text.editorehei.R;

public final class PatternAdapter extends BaseAdapter {
    public PatternAdapter(final Context context) {
        this.context = context;
    }


    public final android.view.View getDropDownView(int i, android.view.View
                                                   view, android.view.ViewGroup viewgroup) {
        return null;
    }

    
    public final long getItemId(int i) {
        return i;
    }

    
    /**
     * Every position reports the same view type, 0.
     */
    public final int getItemViewType(int i) {
        return 0;
    }

    
    /**
     * convertView is ignored, so each call allocates a new ImageView sized in pixels by
     * Gallery.LayoutParams.
     */
    public final android.view.View getView(int i, android.view.View view, android.view.ViewGroup viewgroup) {		
    	ImageView imageView = new ImageView(context);
    	imageView.setImageResource(patternIds[i]);
    	imageView.setLayoutParams(new Gallery.LayoutParams(50, 50));
    	imageView.setBackgroundColor(context.getResources().getColor(android.R.color.background_light));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    
    public final int getViewTypeCount() {
        return 0;
    }

    
    public final boolean hasStableIds() {
        return false;
    }

    
    public final boolean isEmpty() {
        return false;
    }

    
    public final void registerDataSetObserver(android.database.DataSetObserver datasetobserver) {
    }

    
    public final void unregisterDataSetObserver(android.database.DataSetObserver datasetobserver) {
    }

	/**
	 * The count comes straight from patternIds, so adding an id to the array adds a cell.
	 */
	public int getCount() {
		return patternIds.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}
	
	/**
	 * The order here is the order the gallery shows and the index getView uses; there are sixteen
	 * entries.
	 */
	Integer[] patternIds = {
			
			R.drawable.bg_pattern_01,
			R.drawable.bg_pattern_02,
			R.drawable.bg_pattern_03,			
			R.drawable.bg_pattern_04,
			R.drawable.bg_pattern_05,
			R.drawable.bg_pattern_06,
			R.drawable.bg_pattern_07,
			R.drawable.bg_pattern_08,
			R.drawable.bg_pattern_09,
			R.drawable.bg_pattern_010,
			R.drawable.bg_pattern_011,
			R.drawable.bg_pattern_012,
			
			R.drawable.bg_pattern_013,
			R.drawable.bg_pattern_014,
			R.drawable.bg_pattern_015,
			R.drawable.bg_pattern_016
			};

    private Context context;
}
