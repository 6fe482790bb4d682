/*
 * Plays rounds with taps and engine frames: playUntil presses Play and taps the sky whenever the
 * player sinks toward the lower tube of the nearest pair ahead, until the score reaches a target.
 * One test then lets the player fall and checks the end screen and saved best; the other steps the
 * scene by hand to watch a pair wrap around.
 */
package ru.bralazo.cat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoundTest extends GameTest {
	private TubesCarousel tubes;
	private Entity player;
	private Body playerBody;

	/** Taps whenever the player is below the gap of the pair ahead, until the score reaches the target. */
	private void playUntil(final int score) throws Exception {
		// The Play button, which stands at y 150 before a round.
		click(240, 150);
		for (int frame = 0; Integer.parseInt(this.<Text>field("mTextScore").getText().toString()) < score; frame++) {
			run(16);
			assertTrue("the round ended early", frame < 1000 && playerBody.getType() == BodyType.DynamicBody);
			Entity ahead = null;
			for (int i = 0; i < 2; i++) {
				final Entity bottom = tubes.getEntity(i).getBottom().getSprite();
				// Ahead means the tube's right edge, 33 px past its centre, is not left of x 128,
				// the player's left edge (150 less half of 44); the smallest such x is the
				// nearest.
				if (bottom.getX() + 33 >= 128 && (ahead == null || bottom.getX() < ahead.getX())) {
					ahead = bottom;
				}
			}
			// Taps when the player's bottom, 18.5 px below its centre, is under the bottom tube's
			// top, 300 px above its centre, plus 10 px.
			if (player.getY() - 18.5f < ahead.getY() + 300 + 10) {
				click(240, 700);
			}
		}
	}

	private int bestScore() {
		return PreferenceManager.getDefaultSharedPreferences(activity).getInt("best_score", 0);
	}

	@Before
	public void setUp() throws Exception {
		launch();
		tubes = field("mTubesCarousel");
		player = field("mPlayerSprite");
		playerBody = field("mPlayerBody");
	}

	@Test
	public void aRoundScoresPassedPairsUntilThePlayerFallsAndKeepsTheBest() throws Exception {
		playUntil(2);
		run(3000);
		final String score = this.<Text>field("mTextScore").getText().toString();
		assertTrue(Integer.parseInt(score) >= 2);
		assertEquals(score, this.<Text>field("mTextCurrentScore").getText());
		assertEquals(BodyType.StaticBody, playerBody.getType());
		assertEquals(0, tubes.getEntity(0).getBottom().getBody().getLinearVelocity().x, 0);
		assertEquals(150, this.<Entity>field("mBtnStart").getY(), 0);
		assertEquals(410, this.<Entity>field("mBestSprite").getY(), 0);
		assertEquals(430, this.<Entity>field("mTextCurrentScore").getY(), 0);
		assertEquals(365, this.<Entity>field("mTextBestScore").getY(), 0);
		assertEquals(550, this.<Entity>field("mGetReadySprite").getY(), 0);
		// The best starts at 0 in each test, so this score becomes the new best.
		assertEquals(Integer.parseInt(score), bestScore());
		assertEquals(score, this.<Text>field("mTextBestScore").getText());

		// A round left alone scores nothing and leaves the best as it was.
		click(240, 150);
		run(3000);
		assertEquals(BodyType.StaticBody, playerBody.getType());
		assertEquals("0", this.<Text>field("mTextCurrentScore").getText());
		assertEquals(Integer.parseInt(score), bestScore());
		assertEquals(score, this.<Text>field("mTextBestScore").getText());
	}

	@Test
	public void eachPairScoresOncePerPassAtAnyFrameLengthAndComesBackAtTheRight() throws Exception {
		click(240, 150);
		run(100);
		// A static player stays out of the tubes' way; the frames are 1/30 s, two physics steps each.
		playerBody.setType(BodyType.StaticBody);
		final Entity top = tubes.getEntity(0).getTop().getSprite();
		final Entity bottom = tubes.getEntity(0).getBottom().getSprite();
		boolean cameBack = false;
		for (int frame = 0; frame < 200; frame++) {
			final float lastX = bottom.getX();
			activity.mScene.onUpdate(1 / 30f);
			if (bottom.getX() > lastX) {
				cameBack = true;
				// 5 m/s at 32 px a metre is 160 px/s, so the pair reappears at 20.875 m, 668 px,
				// less one frame's 5.33 px: about 662.67.
				assertEquals(20.875f * 32 - 160 / 30f, bottom.getX(), 0.1);
				final float heightInMeters = bottom.getY() / 32;
				assertTrue(heightInMeters >= -2 && heightInMeters <= 6 && heightInMeters == Math.round(heightInMeters));
				assertEquals(100, (top.getY() - 300) - (bottom.getY() + 300), 0.01);
			}
		}
		assertTrue(cameBack);
		// 200 frames of 1/30 s move the tubes about 1067 px, and two passes were scored in them.
		assertEquals("2", this.<Text>field("mTextScore").getText());
	}
}
