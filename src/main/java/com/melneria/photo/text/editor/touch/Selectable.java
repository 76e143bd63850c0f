package com.melneria.photo.text.editor.touch;

import com.melneria.photo.text.editor.touch.MultiTouchController.ItemTransformer;

/** An item that fingers can pick up and transform. */
public interface Selectable
{
	/** Takes the transformer's state; returns false and changes nothing where it refuses it. */
	boolean setPosition( ItemTransformer transformer );

	boolean containsPoint( float x, float y );
}
