package ru.bralazo.cat;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Starts MainActivity as Android does and plays it through its view's touches and its own frames. */
abstract class GameTest {
	ActivityController<MainActivity> controller;
	MainActivity activity;

	void launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/** A touch on the content view at scene coordinates (480 x 800, y upward). */
	void touch(final int action, final float x, final float y) {
		final View view = activity.findViewById(android.R.id.content);
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, action, x / 480 * view.getWidth(), (1 - y / 800) * view.getHeight(), 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	void click(final float x, final float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Lets the main Looper run the engine for that long. */
	void run(final long milliseconds) {
		ShadowLooper.idleMainLooper(milliseconds, TimeUnit.MILLISECONDS);
	}

	@SuppressWarnings("unchecked")
	<T> T field(final String name) throws ReflectiveOperationException {
		final java.lang.reflect.Field field = MainActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(activity);
	}
}
