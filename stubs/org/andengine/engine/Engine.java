// Stand-in for AndEngine's Engine: draws nothing; runs its frames on the main Looper and hands the
// content view's touches to the scene.
package org.andengine.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Its frames run on the main Looper here, whereas AndEngine's Engine updates on an update thread
 * of its own.
 */
public class Engine implements Runnable, View.OnTouchListener {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final EngineOptions mEngineOptions;
	private final long mFrameMilliseconds;
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	protected Engine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		this.mEngineOptions = pEngineOptions;
		this.mFrameMilliseconds = 1000 / pFramesPerSecond;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	/** No sensors here. */
	public void disableOrientationSensor(final Context pContext) { }

	/** No sensors here. */
	public void disableAccelerationSensor(final Context pContext) { }

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastTick = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this, this.mFrameMilliseconds);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this);
	}

	/** One frame: the engine's update handlers in the order registered, then the scene. */
	@Override
	public void run() {
		final long now = SystemClock.uptimeMillis();
		final float secondsElapsed = (now - this.mLastTick) / 1000f;
		this.mLastTick = now;
		for (final IUpdateHandler updateHandler : this.mUpdateHandlers) {
			updateHandler.onUpdate(secondsElapsed);
		}
		// With no scene set this throws here; AndEngine's Engine skips the scene update then.
		this.mScene.onUpdate(secondsElapsed);
		this.mHandler.postDelayed(this, this.mFrameMilliseconds);
	}

	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		this.mScene.onSceneTouchEvent(this.mEngineOptions.getCamera().convertSurfaceToSceneTouchEvent(pMotionEvent, pView.getWidth(), pView.getHeight()));
		return true;
	}
}
