/*
 * Supplies a gallery of font previews: each position loads the typeface at the matching asset path
 * from the FontFamily string array and shows "Aa" in black on white in a 50 pixel square. A
 * recycled view passed back in is restyled rather than rebuilt.
 */
package com.melneria.photo.text.editor.gallery;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melneria.photo.text.editorehei.R;

public final class FontAdapter extends BaseAdapter {
    public FontAdapter(final Context context) {
        this.context = context;
        // fontFamilies is static, so each new adapter replaces the list seen by every instance and
        // by any other code reading it.
        fontFamilies = context.getResources().getStringArray(R.array.FontFamily);
    }

    
    public final View getView(int i, View view, ViewGroup viewgroup) {
    	
    	if (view == null)
        {
            previewView = new TextView(context);
        } else
        {
            previewView = (TextView)view;
        }
        // A new Typeface is read from assets on every call, whether or not the view was recycled.
        typeface = Typeface.createFromAsset(context.getAssets(), fontFamilies[i]);
        previewView.setTypeface(typeface);
        previewView.setText("Aa");
        previewView.setPadding(6, 6, 6, 6);
        previewView.setTextColor(Color.BLACK);
        previewView.setBackgroundColor(Color.WHITE);
        previewView.setGravity(Gravity.CENTER);
        previewView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F);
        previewView.setWidth(50);
        previewView.setHeight(50);
                
        return previewView;
    }

    
    public final int getCount() {
        return fontFamilies.length;
    }

    
    public final Object getItem(int i) {
        return null;
    }

    
    public final long getItemId(int i) {
        return 0;
    }

    public static String[] fontFamilies;
    TextView previewView;
    Context context;
    Typeface typeface;
}
