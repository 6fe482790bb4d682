// Stand-in for AndEngine's Camera: the part of the scene that the view shows, stretched over it.
package org.andengine.engine.camera;

import android.view.MotionEvent;

import org.andengine.input.touch.TouchEvent;

public class Camera {
	private final float mXMin;
	private final float mYMin;
	private final float mWidth;
	private final float mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mXMin = pX;
		this.mYMin = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	/** Maps a touch on a surface of the given size into the scene, whose y grows upward. */
	public TouchEvent convertSurfaceToSceneTouchEvent(final MotionEvent pMotionEvent, final int pSurfaceWidth, final int pSurfaceHeight) {
		final float x = this.mXMin + pMotionEvent.getX() / pSurfaceWidth * this.mWidth;
		final float y = this.mYMin + (1 - pMotionEvent.getY() / pSurfaceHeight) * this.mHeight;
		return new TouchEvent(pMotionEvent.getActionMasked(), x, y, pMotionEvent.getPointerId(pMotionEvent.getActionIndex()));
	}
}
