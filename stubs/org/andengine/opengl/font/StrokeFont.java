// Stand-in for AndEngine's StrokeFont: a Font whose glyphs would have an outline.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class StrokeFont extends Font {
	public StrokeFont(final ITexture pTexture, final Typeface pTypeface) {
		super(pTexture, pTypeface);
	}
}
