/*
 * Launches the game with a best score of 7 saved and checks the first screen: portrait, the score
 * texts, the menu sprites' places and a player body that does not fall yet, then that frames run
 * with no help from the test.
 */
package ru.bralazo.cat;

import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends GameTest {
	@Test
	public void launchBuildsTheSceneFromTheAssetsAndRunsTheEngine() throws Exception {
		// Saved before launch, so the scene is built showing 7 as the best.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("best_score", 7).commit();
		launch();

		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertEquals("0", this.<Text>field("mTextScore").getText());
		assertEquals("7", this.<Text>field("mTextBestScore").getText());
		assertEquals(-200, this.<Entity>field("mBestSprite").getY(), 0);
		assertEquals(550, this.<Entity>field("mGetReadySprite").getY(), 0);
		assertEquals(BodyType.StaticBody, this.<Body>field("mPlayerBody").getType());

		// Frames come by themselves: the player's physics connector puts a moved sprite back.
		final Entity player = field("mPlayerSprite");
		assertEquals(44, player.getWidth(), 0);
		player.setPosition(0, 0);
		run(100);
		// The static body is still at 150, 400, which is where the sprite comes back to.
		assertEquals(150, player.getX(), 0.01);
		assertEquals(400, player.getY(), 0.01);
	}
}
