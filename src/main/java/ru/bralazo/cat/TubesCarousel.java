/*
 * Runs an endless scroll of tube pairs: the constructor builds two top and bottom pairs as
 * kinematic bodies linked to sprites, then reset places them to the right at fixed spacing. start
 * and stop set the same velocity on every body. On each physics update, each bottom tube's
 * connector jumps its whole pair back to the right at a random height once it leaves the screen.
 * The same connector tells the listener when the tube crosses X 50.
 */
package ru.bralazo.cat;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.opengl.texture.region.TextureRegion;

public class TubesCarousel {
    /**
     * Number of pairs built; it is also the multiplier for the recycle jump, so changing it
     * changes both.
     */
    private final int CAROUSEL_ITEMS_COUNT = 2; // количество отрезков труб
    private int horDist = 350;     // дистанция между отрезками труб по X
    private int verDist = 100;     // растояние между отрезками труб по Y


    private float posDefXInMeters = 17.0F; //куда трубы будут установленеы в первый раз
    private float posDefYInMeters = 3;
    /**
     * 100 / 32 + 0.5 = 3.625; placement subtracts the 0.5 again, leaving a 3.125 m (100 px)
     * opening.
     */
    private float verDistInMeters = (float) (verDist / 32.0F + 0.5); // 32 - pixels per meter

    /**
     * Density, elasticity and friction are all zero; kinematic bodies move only by the velocity
     * set on them.
     */
    private final FixtureDef tubeFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0);
    private Engine engine;
    private PhysicsWorld physicsWorld;
    private Scene scene;
    private final Vector2 velocityStart = Vector2Pool.obtain(-5, 0);
    private final Vector2 velocityStop = Vector2Pool.obtain(0, 0);
    private List<CarouselEntity> items;
    private TextureRegion tubeTextureRegion;
    private IOnCoinCollectListener listener;

    public TubesCarousel(IOnCoinCollectListener listener, Engine engine, Scene scene, PhysicsWorld physicsWorld, TextureRegion tubeTextureRegion) {
        this.listener = listener;
        this.engine = engine;
        this.scene = scene;
        this.physicsWorld = physicsWorld;
        this.tubeTextureRegion = tubeTextureRegion;

        items = new ArrayList<CarouselEntity>();

        for (int i = 0; i < CAROUSEL_ITEMS_COUNT; ++i) {

            // Placed at -50 only until reset, at the end of the constructor, sets the real body
            // positions for the connectors to copy.
            final Sprite tubeSpriteTop = new Sprite(-50, 0, this.tubeTextureRegion, this.engine.getVertexBufferObjectManager());
            tubeSpriteTop.setFlippedVertical(true);
            final Body tubeBodyTop = PhysicsFactory.createBoxBody(this.physicsWorld, tubeSpriteTop, BodyDef.BodyType.KinematicBody, tubeFixtureDef);
            // Copies position but not rotation; the top half has no recycle logic of its own
            // because the bottom connector moves it.
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(tubeSpriteTop, tubeBodyTop, true, false));
            tubeBodyTop.setUserData("tube");
            this.scene.attachChild(tubeSpriteTop);

            final TubeModel topModel = new TubeModel(tubeSpriteTop, tubeBodyTop);


            final Sprite tubeSpriteBottom = new Sprite(-50, 0, this.tubeTextureRegion, this.engine.getVertexBufferObjectManager());
            final Body tubeBodyBottom = PhysicsFactory.createBoxBody(this.physicsWorld, tubeSpriteBottom, BodyDef.BodyType.KinematicBody, tubeFixtureDef);
            tubeBodyBottom.setUserData("tube");
            this.scene.attachChild(tubeSpriteBottom);

            final TubeModel bottomModel = new TubeModel(tubeSpriteBottom, tubeBodyBottom);

            physicsWorld.registerPhysicsConnector(new PhysicsConnector(tubeSpriteBottom, tubeBodyBottom, true, false) {
                @Override
                public void onUpdate(float pSecondsElapsed) {
                    // Read before super.onUpdate copies the body position to the sprite, so the
                    // crossing test below compares the old and new X.
                    float lastX = tubeSpriteBottom.getX();
                    super.onUpdate(pSecondsElapsed);

                    // Recycles once the bottom sprite is more than half its width past the left
                    // edge; the top body moves in the same step, so the pair stays aligned.
                    if (tubeSpriteBottom.getX() < -tubeSpriteBottom.getWidth() / 2) {
                        // 350 / 32 * 2 - 1 = 20.875 m with two pairs.
                        float newPosXInMeters = horDist / 32.0F * CAROUSEL_ITEMS_COUNT - 1; //меняем положение по x на расстояние между двумя трубами
                        float newPosYInMeters = getRandom(-2, 6); //трубы сдвигаются по Y на рандомное значение
                        float tubeHeightInMeters = tubeSpriteTop.getHeight() / 32.0F;

                        tubeBodyBottom.setTransform(new Vector2(newPosXInMeters, newPosYInMeters), tubeBodyBottom.getAngle());
                        // The top center sits tube height plus 3.125 m from the bottom center, so
                        // with box bodies centered on their sprites the opening is 100 px.
                        tubeBodyTop.setTransform(new Vector2(newPosXInMeters, (float) (verDistInMeters + newPosYInMeters + tubeHeightInMeters - 0.5)), tubeBodyTop.getAngle());
                    }

                    // Fires once per pass, on the update that takes the tube from right of X 50 to it
                    // or past it, however far the tube moves per frame.
                    if(lastX > 50 && tubeSpriteBottom.getX() <= 50) {
                        onCoinCollect();
                    }
                }
            });

            //добавляем в список элементов-колекцию из двух частей трубы (верхняя и нижняя)
            items.add(new CarouselEntity(topModel, bottomModel));
        }
        this.reset();

    }

    /**
     * Moves every pair back to its start spot; setTransform leaves velocity untouched, so a
     * running carousel keeps moving.
     */
    public void reset() {
        for (int i = 0; i < CAROUSEL_ITEMS_COUNT; ++i) {

            CarouselEntity entity = items.get(i);

            //смещаем каждую следующую трубу в коллекции по x на horDist
            float posXInMeters = posDefXInMeters + horDist / 32.0F * i;

            //первая труба ставится на posDefYInMeters, остальные сдвигаются по y на случайное значение
            float posYInMeters;
            if(i == 0) {
                posYInMeters = posDefYInMeters; //for first element
            } else {
                posYInMeters = getRandom(-2, 6);
            }
            // Both halves share one texture region, so the bottom sprite's height is used for the
            // top as well.
            float tubeHeightInMeters = entity.getBottom().getSprite().getHeight() / 32.0F;

            //смещаем позицию для нижней части
            Body tubeBodyBottom = entity.getBottom().getBody();
            tubeBodyBottom.setTransform(new Vector2(posXInMeters, posYInMeters), tubeBodyBottom.getAngle());

            //смещаем позицию для верхней части
            Body tubeBodyTop = entity.getTop().getBody();
            tubeBodyTop.setTransform(new Vector2(posXInMeters, (float) (verDistInMeters + posYInMeters + tubeHeightInMeters - 0.5)), tubeBodyBottom.getAngle());
        }
    }

    /**
     * Valid indexes run from 0 to CAROUSEL_ITEMS_COUNT - 1; any other index makes ArrayList throw
     * IndexOutOfBoundsException.
     */
    public CarouselEntity getEntity(int index) {
        return this.items.get(index);
    }

    /**
     * Every body gets the same -5 m/s along X, so the pairs keep their spacing while they move.
     */
    public void start() {
        for(CarouselEntity entity : this.items){
            entity.getBottom().setVelocity(velocityStart);
            entity.getTop().setVelocity(velocityStart);
        }
    }

    public void stop() {
        for(CarouselEntity entity : this.items){
            entity.getBottom().setVelocity(velocityStop);
            entity.getTop().setVelocity(velocityStop);
        }
    }

    /**
     * For (-2, 6), nextInt(9) gives 0 to 8, which shifts to -2 to 6 inclusive.
     */
    private int getRandom(int min, int max) {
        Random r = new Random();
        return r.nextInt(max - min + 1) + min;
    }

    /**
     * Does nothing when no listener was given.
     */
    private void onCoinCollect() {
        if (listener != null) {
            listener.onCoinCollect();
        }
    }
}
