/*
 * Sends raw touches through the content view to check the player's squash on the sky, the Play
 * button's start of a round and the rate button's press, click and drag-off behaviour.
 */
package ru.bralazo.cat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchTest extends GameTest {
	private Entity player;
	private Body playerBody;

	@Before
	public void setUp() throws Exception {
		launch();
		player = field("mPlayerSprite");
		playerBody = field("mPlayerBody");
	}

	@Test
	public void aTouchOnTheSkySquashesThePlayerAndFlapsItOnlyDuringARound() {
		touch(MotionEvent.ACTION_DOWN, 240, 700);
		assertEquals(0.95f, player.getScaleX(), 0);
		assertEquals(0.85f, player.getScaleY(), 0);
		run(200);
		// Outside a round the press moves nothing: after 200 ms the player is still at its start
		// height 400.
		assertEquals(400, player.getY(), 0.01);
		touch(MotionEvent.ACTION_UP, 240, 700);
		assertEquals(1, player.getScaleX(), 0);
		assertEquals(1, player.getScaleY(), 0);
		assertEquals(BodyType.StaticBody, playerBody.getType());

		click(240, 150);
		run(500);
		touch(MotionEvent.ACTION_DOWN, 240, 700);
		// Exactly 7 after 500 ms of falling, so a flap sets the vertical speed rather than adding
		// to it.
		assertEquals(7, playerBody.getLinearVelocity().y, 0);
	}

	@Test
	public void playStartsARound() throws Exception {
		final TubesCarousel tubes = field("mTubesCarousel");
		click(240, 150);

		assertEquals(BodyType.DynamicBody, playerBody.getType());
		assertEquals(7, playerBody.getLinearVelocity().y, 0);
		// Pairs start moving left at 5 m/s, checked on a bottom and a top tube.
		assertEquals(-5, tubes.getEntity(0).getBottom().getBody().getLinearVelocity().x, 0);
		assertEquals(-5, tubes.getEntity(1).getTop().getBody().getLinearVelocity().x, 0);
		assertEquals("0", this.<Text>field("mTextScore").getText());
		assertEquals("0", this.<Text>field("mTextCurrentScore").getText());
		run(150);
		assertEquals(-200, this.<Entity>field("mBtnStart").getY(), 0);
		assertEquals(-200, this.<Entity>field("mBestSprite").getY(), 0);
		assertEquals(-200, this.<Entity>field("mTextBestScore").getY(), 0);
		// After 150 ms the menu has slid below the screen and get-ready above its top at 800.
		assertEquals(830, this.<Entity>field("mGetReadySprite").getY(), 0);
		// Only a rough place, within 30 px, since 5 m/s, 160 px/s, moves the tubes about 24 px in
		// 150 ms.
		assertEquals(544, tubes.getEntity(0).getBottom().getSprite().getX(), 30);
	}

	@Test
	public void rateGrowsWhilePressedAndItsClickOpensTheMarket() throws Exception {
		final Entity rate = field("mBtnRate");
		touch(MotionEvent.ACTION_DOWN, 430, 30);
		assertEquals(1.2f, rate.getScaleX(), 0);
		touch(MotionEvent.ACTION_UP, 430, 30);
		assertEquals(1, rate.getScaleX(), 0);
		final Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=ru.bralazo.cat", intent.getDataString());

		touch(MotionEvent.ACTION_DOWN, 430, 30);
		// Dragging off the button before the release: the up at 240, 400 ends the press with no
		// click and starts no round.
		touch(MotionEvent.ACTION_MOVE, 240, 400);
		touch(MotionEvent.ACTION_UP, 240, 400);
		assertEquals(1, rate.getScaleX(), 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(BodyType.StaticBody, playerBody.getType());
	}
}
