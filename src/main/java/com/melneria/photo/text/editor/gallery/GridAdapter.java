package com.melneria.photo.text.editor.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Shows the background patterns as a grid, in PatternAdapter's order. getItem returns the pattern's
 * drawable id, so a grid position picked in GridLayoutActivity maps back to its pattern.
 */
public final class GridAdapter extends BaseAdapter {
    public GridAdapter(final Context context) {
        this.context = context;
        this.patternIds = new PatternAdapter(context).patternIds;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        ImageView imageView = view == null ? new ImageView(context) : (ImageView) view;
        imageView.setImageResource(patternIds[i]);
        imageView.setLayoutParams(new GridView.LayoutParams(100, 100));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    public final int getCount() {
        return patternIds.length;
    }

    public final Object getItem(int i) {
        return patternIds[i];
    }

    public final long getItemId(int i) {
        return i;
    }

    private final Integer[] patternIds;
    private Context context;
}
