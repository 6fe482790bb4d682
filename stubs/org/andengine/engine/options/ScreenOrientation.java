// Stand-in for AndEngine's ScreenOrientation, with the one orientation that the game uses.
package org.andengine.engine.options;

public enum ScreenOrientation {
	PORTRAIT_FIXED
}
