// Stand-in for AndEngine's TextureOptions, with the options that the game uses.
package org.andengine.opengl.texture;

public enum TextureOptions {
	BILINEAR, BILINEAR_PREMULTIPLYALPHA
}
