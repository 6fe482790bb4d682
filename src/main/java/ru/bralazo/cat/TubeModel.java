/*
 * Pairs a sprite with the Box2D body behind it, so callers move the tube by setting the body's
 * velocity and the sprite follows through a physics connector.
 */
package ru.bralazo.cat;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.sprite.Sprite;

public class TubeModel {
    private Sprite sprite;
    private Body body;

    public TubeModel(Sprite tubeSprite, Body tubeBody) {
        this.sprite = tubeSprite;
        this.body = tubeBody;
    }

    public Sprite getSprite() {
        return sprite;
    }

    public Body getBody() {
        return body;
    }

    public void setVelocity(Vector2 velocity) {
        body.setLinearVelocity(velocity);
    }
}
