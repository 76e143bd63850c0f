/*
 * Feeds a gallery with one 50×50 pixel swatch per entry of the colorArray string resource. Each
 * swatch is an ImageView whose background is that entry parsed as a color, and a position serves
 * as both item and id.
 */
package com.melneria.photo.text.editor.gallery;

import android.content.Context;
import android.graphics.Color;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.melneria.photo.text.editorehei.R;

public final class ColorAdapter extends BaseAdapter {
    public ColorAdapter(final Context context) {
        this.context = context;
        // Entries must be strings Color.parseColor accepts, such as #RRGGBB; a bad one throws when
        // its swatch is built.
        this.colors = context.getResources().getStringArray(R.array.colorArray);
    }

    
    public final android.view.View getView(int i, android.view.View view, android.view.ViewGroup viewgroup) {
    	ImageView imageView = new ImageView(context);
    	imageView.setLayoutParams(new Gallery.LayoutParams(50, 50));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setBackgroundColor(Color.parseColor(colors[i]));        
        return imageView;
    }

    
    public final int getCount() {
        return colors.length;
    }

    
    public final Object getItem(int i) {
        return i;
    }

    
    public final long getItemId(int i) {
        return i;
    }

    public String[] colors;
    private Context context;
}
