/*
 * Runs a one-touch flying game on AndEngine with Box2D physics. Resources load first, then
 * onCreateScene builds the physics world, invisible walls, the player body, a parallax background,
 * a TubesCarousel, the buttons and the score texts, and it registers an update handler. A tap
 * gives the player an upward velocity, and the play button resets and releases the player and
 * starts the tubes. A begin-contact between the player and a tube or the ground, and a
 * coin-collect callback, only set boolean flags. The scene's update handler later turns those
 * flags into a game over or a score step. The best score and the sound setting persist in default
 * shared preferences.
 */
package ru.bralazo.cat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;

import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.ParallaxBackground.ParallaxEntity;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * Serves as the activity, as the scene's touch listener and as an IOnCoinCollectListener, and it
 * hands itself to TubesCarousel in initTubesCarousel.
 */
public class MainActivity extends SimpleBaseGameActivity implements IOnSceneTouchListener, IOnAreaTouchListener, IOnCoinCollectListener {
	
	// ===========================================================
	// CONSTANTS
	// ===========================================================
	private static final int CAMERA_WIDTH = 480;
	/**
	 * The camera size is in pixels. Y grows upward here: the roof sits near y = 800, gravity pulls
	 * toward y = 0, and hidden items park at y = -200 below the view.
	 */
	private static final int CAMERA_HEIGHT = 800;
	
	// ===========================================================
    // FIELDS
    // ===========================================================
	
    // Camera
    private Camera mCamera;
	
	// PhysicsWorld
    private PhysicsWorld mPhysicsWorld;
    
	// Scene
    public Scene mScene;
    
    // Player
    private Sprite mPlayerSprite;
    /**
     * This is the Box2D body behind mPlayerSprite. It is static at creation and after each game
     * over, and it is dynamic only from a play click until the next game over.
     */
    private Body mPlayerBody;
    
    // Background
    private TextureRegion mBgrTextureFront;
    private TextureRegion mBgrTextureMid;
    private TextureRegion mBgrTextureBack;
    
    // Tube
    private TextureRegion mTubeTextureRegion;
    
    // Text
    private Text mTextScore;
    
    // Sprites
    private ButtonSprite mBtnStart;
    private TextureRegion mBtnStartTexture;
    
    private ButtonSprite mBtnRate;
    private TextureRegion mBtnRateTexture;
    
    private ButtonSprite mBtnSound;
    private TextureRegion mBtnSoundTexture;
    
    private Sprite mGetReadySprite;
    private TextureRegion mGetReadyTexture;
    private TextureRegion mPlayerTexture;
    
    private Sprite mBestSprite;
    private TextureRegion mBestTexture;
    
    private Text mTextBestScore;
	private Text mTextCurrentScore;
    
    // Placement
    private TubesCarousel mTubesCarousel;
	
    // Score
    private int mScore = 0;
    /**
     * Set by onCoinCollect, then read and cleared by the scene's update handler.
     */
    private boolean mNeedScoreIncrease;
    /**
     * Set by beginContact during the physics step and handled by the update handler, so any number
     * of contacts before that handler runs give one game over.
     */
    private boolean mNeedGameOver;
    
    // Fonts
    private Font mFont;
    private StrokeFont mFontSmall;
    
    // Settings
    private SharedPreferences mPrefsSettings;
    /**
     * Mirrors the current sound mode. soundPauseResume writes it and the sound button reads it to
     * choose the toggle direction; only soundOnOff also saves it.
     */
    private boolean mSoundsEnabled = false;
    /**
     * This preference key holds the highest score as an int, read with a default of 0.
     */
    private final String BEST_SCORE_KEY = "best_score";
    private final String SOUNDS_ON_KEY = "sounds_on";

    // ===========================================================
    // LIFE CYCLE METHODS
    // ===========================================================

	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		// Caps the engine at 60 updates per second, the same rate at which the fixed-step physics
		// world steps.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		
		// Engine Options
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), this.mCamera);
		// Music and Sounds
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		
		return engineOptions;
	}

	@Override
	protected void onCreateResources() {
		// Textures, audio paths and fonts must all be ready before onCreateScene, because the init
		// methods build sprites and texts from the regions and fonts set here.
		loadGraphics();
		loadSounds();
		loadFonts();
	}

	@Override
	protected Scene onCreateScene() {
		
		// Logs the frame rate and turns off both sensors, which nothing in this class reads.
		this.mEngine.registerUpdateHandler(new FPSLogger());
		this.mEngine.disableOrientationSensor(this);
		this.mEngine.disableAccelerationSensor(this);
		
		this.mScene = new Scene();
		this.mScene.setBackground(new Background(0.09804f, 0.6274f, 0.8784f));
		this.mScene.setOnSceneTouchListener(this);
		
		// This handler is registered before initWalls registers the physics world, so in each
		// frame it runs ahead of the physics step. A flag raised during a step is therefore
		// handled on the next update.
		this.mScene.registerUpdateHandler(new IUpdateHandler() {
			
			@Override
			public void reset() { }
			
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// The flag is cleared after use, so one raised flag gives exactly one increment.
				if (mNeedScoreIncrease) {
					increaseScore();
					mNeedScoreIncrease = false;
				}
				// The game over runs here too, outside the physics step, where Box2D's world is
				// locked and the player's body type cannot change.
				if (mNeedGameOver) {
					// Stops the tubes, freezes the player where it hit, slides the menu in and
					// saves a new best before clearing the flag.
					mTubesCarousel.stop();
					mPlayerBody.setType(BodyType.StaticBody);
					showStartBtnAndGetReadyLogo();
					updateBestScore();
					mNeedGameOver = false;
				}
			}
		});
		
		// The order matters. The physics world must exist before the walls, player and carousel
		// create bodies in it, and preferences must be read before initBestLogo shows the saved
		// best score and initSounds reads the sound setting.
		this.initPhysicsWorld();
		this.initWalls();
		this.initPlayer();
		this.initBackground();
		this.initTubesCarousel();
		this.initScoreText();
		this.initPlayButton();
		this.initRateButton();
		this.initSoundButton();
		this.initGetReadyLogo();
		this.initSharedPrefs();
		this.initBestLogo();
		// Applies the saved sound setting once the scene is built.
		this.initSounds();
		
		return this.mScene;
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
	
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {

		// Touches that arrive before the physics world exists are returned as unhandled.
		if (this.mPhysicsWorld != null) {
			if (pSceneTouchEvent.isActionDown()) {
				// Jumps on every press, whether or not a round is running. The squash scale gives
				// press feedback and is undone on release.
				this.jumpPlayer();
				// Press visual effect
				this.mPlayerSprite.setScaleY(0.85f);
				this.mPlayerSprite.setScaleX(0.95F);
				return true;
			} else if (pSceneTouchEvent.isActionUp()) {
				// UnPress visual effect
				this.mPlayerSprite.setScaleY(1.0f);
				this.mPlayerSprite.setScaleX(1.0F);
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void onResumeGame() {
		super.onResumeGame();
		Log.i("MainActivity", "onResumeGame");
		// onPauseGame leaves mSoundsEnabled false, so the saved setting is restored, as at the start.
		this.initSounds();
	}
	
	@Override
	public void onPauseGame() {
		super.onPauseGame();
		Log.i("MainActivity", "onPauseGame");
		// Mode OFF here only clears mSoundsEnabled. Unlike soundOnOff it does not write the
		// preference, so the user's saved choice survives the pause.
		soundPauseResume(SoundMode.OFF);
	}

    // ===========================================================
    // INIT PRIVATE METHODS
    // ===========================================================
    
	/**
	 * Initialize physics world
	 * 60 Steps (Frames) per seconds, gravity -19 and no sleeping bodies in world.
	 */
	private void initPhysicsWorld() {
		mPhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, -19), false);
		// Contacts reported by this listener are what end a round.
		mPhysicsWorld.setContactListener(this.getContactListener());
	}
	
	private void initWalls() {
		final VertexBufferObjectManager vertexBufferObjectManager = this.getVertexBufferObjectManager();
		
		/* Create walls. */
		final Rectangle ground = new Rectangle(0, 0, 960, 160, vertexBufferObjectManager);
		ground.setVisible(false);
		final Rectangle roof = new Rectangle(0, 798, 960, 2, vertexBufferObjectManager);
		roof.setVisible(false);
		final Rectangle left = new Rectangle(0, 0, 180, 1600, vertexBufferObjectManager);
		left.setVisible(false);
		final Rectangle right = new Rectangle(479, 0, 2, 1600, vertexBufferObjectManager);
		right.setVisible(false);

		/* Fixture defs for walls. */
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		// Only the ground gets a tag, so beginContact ends the round on it, while the roof and
		// side walls just keep the player in bounds. The fixture has density 0, elasticity 0.5 and
		// friction 0.5.
		PhysicsFactory.createBoxBody(mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef).setUserData("ground");
		PhysicsFactory.createBoxBody(mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(mPhysicsWorld, right, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef);

		mScene.attachChild(ground);
		mScene.attachChild(roof);
		mScene.attachChild(left);
		mScene.attachChild(right);
		
		// The scene's update steps the physics world each frame; without this registration no body
		// would move.
		this.mScene.registerUpdateHandler(mPhysicsWorld);
	}
	
	private void initPlayer() {
		
		// The sprite starts at (150, 400), the same point that getReadyPlayer later moves the body
		// back to, expressed in meters.
		this.mPlayerSprite = new Sprite(150, 400, this.mPlayerTexture, this.getVertexBufferObjectManager());
		
		// Fixture defs for player.
		final FixtureDef playerFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0);

		// Static at creation, so the player hangs in place until the play button switches the body
		// to dynamic. Density, elasticity and friction are all zero.
		this.mPlayerBody = PhysicsFactory.createBoxBody(mPhysicsWorld, mPlayerSprite, BodyType.StaticBody, playerFixtureDef);
		// Rotation is locked so that collisions never tilt the player.
		this.mPlayerBody.setFixedRotation(true);
		// The connector copies the body's position to the sprite after each step but leaves the
		// sprite's angle alone.
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mPlayerSprite, mPlayerBody, true, false));
		
		// This tag is what beginContact matches to recognise the player.
		this.mPlayerBody.setUserData("player");
		
		mScene.attachChild(mPlayerSprite);
	}
	
	private void initBackground() {
		
		// The parallax value advances 15 units per second and each entity's factor scales its
		// layer's shift. The front layer (-11) therefore moves faster than the middle (-6), and
		// the back (0) stays still.
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 15);

		final Sprite backSprite = new Sprite(240, 505, this.mBgrTextureBack, this.getVertexBufferObjectManager());
		autoParallaxBackground.attachParallaxEntity(new ParallaxEntity(0.0f, backSprite));
		
		final Sprite middleSprite = new Sprite(480, 150, this.mBgrTextureMid, this.getVertexBufferObjectManager());
		autoParallaxBackground.attachParallaxEntity(new ParallaxEntity(-6.0f, middleSprite));
		
		final Sprite frontSprite = new Sprite(480, 40, this.mBgrTextureFront, this.getVertexBufferObjectManager());
		autoParallaxBackground.attachParallaxEntity(new ParallaxEntity(-11.0f, frontSprite));

		mScene.setBackground(autoParallaxBackground);
	}
	
	private void initTubesCarousel() {
		this.mTubesCarousel = new TubesCarousel(this, this.mEngine, this.mScene, this.mPhysicsWorld, this.mTubeTextureRegion);
	}
	
	private void initScoreText() {
		// The capacity in characters that the Text reserves for later setText calls; score strings
		// must stay within it.
		final int maxNumberChars = 1000;

		this.mTextScore = new Text(240, 680, this.mFont, Integer.toString(mScore), maxNumberChars, this.getVertexBufferObjectManager());
		// A z-index only takes effect after sortChildren, which draws the score above children
		// with lower indices.
		this.mTextScore.setZIndex(99);
		// Attach scene Text anyway
		this.mScene.attachChild(this.mTextScore);
		this.mScene.sortChildren();
	}
	
	private void initPlayButton() {
		
		// The same region serves the normal and pressed states, and a click runs
		// playButtonOnClickListener.
		this.mBtnStart = new ButtonSprite(240, 150, this.mBtnStartTexture, this.mBtnStartTexture, this.getVertexBufferObjectManager(), this.playButtonOnClickListener);
		
		// Register Button and attach it to the Scene
		mScene.registerTouchArea(this.mBtnStart);
		mScene.attachChild(this.mBtnStart);
		
		// With binding on, the area that receives a press keeps getting that touch's later events,
		// so a button still sees the release after the finger slides off it.
		mScene.setTouchAreaBindingOnActionDownEnabled(true);
	}
	
	private void initRateButton() {
		
		// Overrides touch handling to enlarge the button by 20% while it is pressed.
		this.mBtnRate = new ButtonSprite(430, 30, this.mBtnRateTexture, this.mBtnRateTexture, this.getVertexBufferObjectManager(), this.rateButtonOnClickListener) {

			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					this.setScale(1.2f);
				} 
				// The scale is reset on release or on an outside touch, so the button never stays
				// enlarged.
				if (pTouchEvent.isActionOutside() || pTouchEvent.isActionUp()) {
					this.setScale(1.0f);
				}
				// Delegating to the superclass keeps ButtonSprite's own state handling and click
				// callback.
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
			
		};
		
		// Register Button and attach it to the Scene
		mScene.registerTouchArea(this.mBtnRate);
		mScene.attachChild(this.mBtnRate);
	}
	
	private void initSoundButton() {
		
		// Each click flips the sound mode through soundButtonOnClickListener.
		this.mBtnSound = new ButtonSprite(50, 30, this.mBtnSoundTexture, this.mBtnSoundTexture, this.getVertexBufferObjectManager(), this.soundButtonOnClickListener);
		
		// Register Button and attach it to the Scene
		mScene.registerTouchArea(this.mBtnSound);
		mScene.attachChild(this.mBtnSound);
	}
	
	private void initGetReadyLogo() {
		
		// Visible from the start. Later, showStartBtnAndGetReadyLogo brings it back down to y =
		// 550 from y = 830, above the view.
		this.mGetReadySprite = new Sprite(240, 550, this.mGetReadyTexture, this.getVertexBufferObjectManager());
		
		// Attach the sprite to the scene
		this.mScene.attachChild(this.mGetReadySprite);
	}
	
	private void initSharedPrefs() {
        // These are the default preferences for this activity's package, shared by the best-score
        // and sound keys.
        mPrefsSettings = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
	}
	
	private void initBestLogo() {
		
		// Parked at y = -200, below the view, until a game over slides it in.
		this.mBestSprite = new Sprite(240, -200, this.mBestTexture, this.getVertexBufferObjectManager());
		
		// Attach the sprite to the scene
		this.mScene.attachChild(this.mBestSprite);
		
		final int maxNumberChars = 1000;
		// Starts at 0 and is kept in step with mTextScore by resetScore and increaseScore.
		this.mTextCurrentScore = new Text(240, -200, this.mFontSmall, Integer.toString(mScore), maxNumberChars, this.getVertexBufferObjectManager());
		this.mScene.attachChild(this.mTextCurrentScore);
		
		// Shows the saved best score from the start, so mPrefsSettings must already be set.
		this.mTextBestScore = new Text(240, -200, this.mFontSmall, this.getBestScore(), maxNumberChars, this.getVertexBufferObjectManager());
		this.mScene.attachChild(this.mTextBestScore);
	}
	
	private void initSounds() {
		// Defaults to on when no setting was saved; only mSoundsEnabled changes here.
		boolean soundOn = mPrefsSettings.getBoolean(SOUNDS_ON_KEY, true);
		if (soundOn) {
			soundPauseResume(SoundMode.ON);
		} else {
			soundPauseResume(SoundMode.OFF);
		}
	}
	
	/**
     * The Player jumping.
     */
    private void jumpPlayer() {
    	// Sets the velocity rather than adding to it, so every jump gives the same upward speed of
    	// 7 meters per second however fast the player was falling. The pooled vector is returned
    	// to the pool once the body has taken its value.
    	final Vector2 velocity = Vector2Pool.obtain(0, 7);
    	mPlayerBody.setLinearVelocity(velocity);
    	Vector2Pool.recycle(velocity);
    }
    
    /**
     * Move the Player to the start position.
     */
    private void getReadyPlayer() {
    	// The carousel is reset before the body is moved.
    	mTubesCarousel.reset();
    	// Making the body static zeroes its velocity, so setTransform places it without carrying
    	// motion over from the last round.
    	mPlayerBody.setType(BodyType.StaticBody);
    	// At AndEngine's default of 32 pixels per meter, the sprite's pixel start (150, 400)
    	// becomes 150 / 32 = 4.6875 and 400 / 32 = 12.5.
    	float startPosXInMeters = 4.6875F;
		float startPosYInMeters = 12.5f;
		mPlayerBody.setTransform(new Vector2(startPosXInMeters, startPosYInMeters), mPlayerBody.getAngle());
    }

    // ===========================================================
    // METHODS
    // ===========================================================
    
    private void loadGraphics() {
    	/* This is the base path for graphics files. */
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx-sweet/");
		
		// Every loader below resolves its file names against the graphics base path set just
		// above, so that path must be set first.
		this.loadPlayer();
		
		this.loadBackground();
		
    	this.loadTube();
    	
    	this.loadStartBtn();
    	this.loadRateBtn();
    	this.loadSoundBtn();
    	this.loadGetReadyLogo();
    	this.loadBestLogo();
    }
    
    private void loadPlayer() {
    	// Each loader makes its own atlas, cuts its region from the asset at (0, 0), and calls
    	// load only afterwards to hand the atlas to the texture manager.
    	final BitmapTextureAtlas playerTextureAtlas 
    						= new BitmapTextureAtlas(this.getTextureManager(), 
    								44, 37, TextureOptions.BILINEAR);
    	
    	mPlayerTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(playerTextureAtlas, this, "player.png", 0, 0);
    	
    	playerTextureAtlas.load();
    }
    
    private void loadBackground() {
    	final BitmapTextureAtlas bgrTextureAtlas
        					= new BitmapTextureAtlas(this.getTextureManager(), 
        							960, 960, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Three images share one 960 by 960 atlas, stacked at y offsets 0, 81 and 228.
		mBgrTextureFront = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgrTextureAtlas, this, "bgr-front.png", 0, 0);
		mBgrTextureMid = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgrTextureAtlas, this, "bgr-mid.png", 0, 81);
		mBgrTextureBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgrTextureAtlas, this, "bgr-back.png", 0, 228);

		bgrTextureAtlas.load();
    }
    
    private void loadTube() {
    	
    	final BitmapTextureAtlas tubeTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 66, 600, TextureOptions.BILINEAR);
    	
    	this.mTubeTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tubeTextureAtlas, this, "tube.png", 0, 0);
    	
    	tubeTextureAtlas.load();
    }
    
    private void loadStartBtn() {
    	
    	final BitmapTextureAtlas startTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 300, 300, TextureOptions.BILINEAR);
    	
    	this.mBtnStartTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(startTextureAtlas, this, "btn-start.png", 0, 0);
    	
    	startTextureAtlas.load();
    }
    
    private void loadRateBtn() {
    	
    	final BitmapTextureAtlas rateTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 300, 300, TextureOptions.BILINEAR);
    	
    	this.mBtnRateTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(rateTextureAtlas, this, "btn-rate.png", 0, 0);
    	
    	rateTextureAtlas.load();
    }
    
    private void loadSoundBtn() {
    	
    	final BitmapTextureAtlas soundTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 300, 300, TextureOptions.BILINEAR);
    	
    	this.mBtnSoundTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(soundTextureAtlas, this, "btn-sound.png", 0, 0);
    	
    	soundTextureAtlas.load();
    }
    
    private void loadGetReadyLogo() {
    	
    	final BitmapTextureAtlas getReadyTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 260, 45, TextureOptions.BILINEAR);
    	
    	this.mGetReadyTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(getReadyTextureAtlas, this, "get-ready.png", 0, 0);
    	
    	getReadyTextureAtlas.load();
    }
    
    private void loadBestLogo() {
    	
    	final BitmapTextureAtlas bestTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 337, 149, TextureOptions.BILINEAR);
    	
    	this.mBestTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bestTextureAtlas, this, "best.png", 0, 0);
    	
    	bestTextureAtlas.load();
    }
    
    private void loadSounds() {
    	/* Sounds and music are both loaded from "mfx/". */
		SoundFactory.setAssetBasePath("mfx/");
        MusicFactory.setAssetBasePath("mfx/");
	}
	
	private void loadFonts() {
		FontFactory.setAssetBasePath("fonts/");

        // This 256 by 256 texture holds the glyphs of the size-50 font.
        final ITexture fontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        // White font
        this.mFont = FontFactory.createFromAsset(this.getFontManager(), fontTexture, this.getAssets(), "04b_19.ttf", 50, true, -1);
        // Loading uploads the font texture so that Text objects can draw with it.
        this.mFont.load();
        
        // White font with a black stroke
        this.mFontSmall = FontFactory.createStrokeFromAsset(this.getFontManager(), this.getTextureManager(),
                 256, 256, TextureOptions.BILINEAR, this.getAssets(), "04b_19.ttf", 25, true, -1, 1, -16777216);
        this.mFontSmall.load();
	}
	
	/******************************************************************************************************
	 * onClickListener
	 ******************************************************************************************************/
	
	ButtonSprite.OnClickListener playButtonOnClickListener = new ButtonSprite.OnClickListener() {
		
		@Override
		public void onClick(final ButtonSprite startButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			
			// Resets the carousel and returns the static body to the start before it becomes
			// dynamic. The jump then gives the first upward push at once.
			getReadyPlayer();
			
			mPlayerBody.setType(BodyType.DynamicBody);
			jumpPlayer();
			
			/* Start the tubes. */
            mTubesCarousel.start();
            
            // Moves the start button, the best panel and the get-ready logo out of view.
            hideStartBtnAndGetReadyLogo();
            
            // Zeroes both score texts and leaves the best-score text as it was.
            resetScore();
		}
	};
	
	ButtonSprite.OnClickListener soundButtonOnClickListener = new ButtonSprite.OnClickListener() {
		
		@Override
		public void onClick(final ButtonSprite soundButtonSprite,
				final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			
			Log.i("Button", "Sound On/Off clicked");
			// The toggle direction follows mSoundsEnabled, and soundOnOff also saves the new
			// state.
			if (mSoundsEnabled) {
				soundOnOff(SoundMode.OFF);
			} else {
				soundOnOff(SoundMode.ON);
			}
		}
	};
	
	ButtonSprite.OnClickListener rateButtonOnClickListener = new ButtonSprite.OnClickListener() {
		
		@Override
		public void onClick(final ButtonSprite rateButtonSprite,
				final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			
			// get and show application details
			Uri marketUri = Uri.parse("market://details?id=ru.bralazo.cat");
			Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
			// If no app handles the intent, startActivity throws ActivityNotFoundException, which
			// is caught and only logged.
			try {
				startActivity(marketIntent);
			} catch (ActivityNotFoundException e) {
				Log.w("Button", "No app opens " + marketUri);
			}
		}
	};

	/******************************************************************************************************
	 * Physics stuff
	 ******************************************************************************************************/
	
	private ContactListener getContactListener() {
		// Only beginContact acts. It runs inside the physics step, so it changes no bodies and
		// only raises a flag.
		return new ContactListener() {
			
			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			}
			
			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
			}
			
			@Override
			public void endContact(Contact contact) {
			}
			
			@Override
			public void beginContact(Contact contact) {
				Log.i("ContactListener", "begin");
				Fixture x1 = contact.getFixtureA();
				Fixture x2 = contact.getFixtureB();
				if (x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
					String tag1 = x1.getBody().getUserData().toString();
					String tag2 = x2.getBody().getUserData().toString();
					// The player may be either fixture, against a tube or the ground. The roof and
					// side walls carry no user data, so the null check above skips their contacts.
					if ( (tag1.equals("player") && (tag2.equals("tube") || tag2.equals("ground"))) || (tag2.equals("player") && (tag1.equals("tube") || tag1.equals("ground"))) ) {
						// Only raises a flag; the scene's update handler runs the game over.
						mNeedGameOver = true;
					}
				}
			}
		};
	}
	
	/******************************************************************************************************
	 * Helpers
	 ******************************************************************************************************/
	
	private void showStartBtnAndGetReadyLogo() {
		// Each move lasts 0.1 seconds. The menu items rise from y = -200 below the view to their
		// resting places, and the get-ready logo drops from y = 830 above the view down to 550.
		float duration = 0.1f;
		// Show play button and best logo
		final MoveModifier moveModifierBtnStart = new MoveModifier(duration, 240, -200, 240, 150);
		mBtnStart.registerEntityModifier(moveModifierBtnStart);
		
		// With the badge centred at y = 410, the current score goes to 430 and the best score to
		// 365.
		final MoveModifier moveModifierBest = new MoveModifier(duration, 240, -200, 240, 410);
		mBestSprite.registerEntityModifier(moveModifierBest);
		
		final MoveModifier moveModifierCurScore = new MoveModifier(duration, 240, -200, 240, 430);
		mTextCurrentScore.registerEntityModifier(moveModifierCurScore);
		
		final MoveModifier moveModifierBestScore = new MoveModifier(duration, 240, -200, 240, 365);
		mTextBestScore.registerEntityModifier(moveModifierBestScore);
		
		// Show get ready logo
		final MoveModifier moveModifierReadyLogo = new MoveModifier(duration, 240, 830, 240, 550);
		mGetReadySprite.registerEntityModifier(moveModifierReadyLogo);
	}
	
	private void hideStartBtnAndGetReadyLogo() {
		// The reverse of showStartBtnAndGetReadyLogo, with the same 0.1 second duration and each
		// start and end point swapped.
		float duration = 0.1f;
		// Hide play button
		final MoveModifier moveModifierBtnStart = new MoveModifier(duration, 240, 150, 240, -200);
		mBtnStart.registerEntityModifier(moveModifierBtnStart);
		
		final MoveModifier moveModifierBest = new MoveModifier(duration, 240, 410, 240, -200);
		mBestSprite.registerEntityModifier(moveModifierBest);
		
		final MoveModifier moveModifierCurScore = new MoveModifier(duration, 240, 430, 240, -200);
		mTextCurrentScore.registerEntityModifier(moveModifierCurScore);
		
		final MoveModifier moveModifierBestScore = new MoveModifier(duration, 240, 365, 240, -200);
		mTextBestScore.registerEntityModifier(moveModifierBestScore);
		
		// Hide get ready logo
		final MoveModifier moveModifierReadyLogo = new MoveModifier(duration, 240, 550, 240, 830);
		mGetReadySprite.registerEntityModifier(moveModifierReadyLogo);
	}
	
	private void resetScore() {
		mScore = 0;
		mTextScore.setText(Integer.toString(mScore));
		mTextCurrentScore.setText(Integer.toString(mScore));
	}
	
	@Override
	public void onCoinCollect() {
		// Only a flag is set here; the update handler raises the score. Several calls between two
		// updates still raise it by one, because the flag is a boolean.
		mNeedScoreIncrease = true;
	}
	
	private void increaseScore() {
		// Both the in-game score and the game-over panel's current score show the new value.
		++mScore;
		mTextScore.setText(Integer.toString(mScore));
		mTextCurrentScore.setText(Integer.toString(mScore));
	}
	
	private void updateBestScore() {
		// With a saved best of 5, a score of 7 saves 7 and updates the text, while a score of 5 or
		// less changes nothing.
		int bestScore = mPrefsSettings.getInt(BEST_SCORE_KEY, 0);
		if (mScore > bestScore) {
			// commit writes synchronously, so the new best is stored before the method returns.
			mPrefsSettings.edit().putInt(BEST_SCORE_KEY, mScore).commit();
			mTextBestScore.setText(Integer.toString(mScore));
		}
	}
	
	private String getBestScore() {
		// Returns "0" when no best score has been saved.
		int bestScore = mPrefsSettings.getInt(BEST_SCORE_KEY, 0);
		
		return Integer.toString(bestScore);
	}
	
	private void soundOnOff(final SoundMode mode) {
		soundPauseResume(mode);
		// soundPauseResume has already set this flag; it is set again here from the same mode,
		// then saved.
		mSoundsEnabled = mode == SoundMode.ON;
		mPrefsSettings.edit().putBoolean(SOUNDS_ON_KEY, mSoundsEnabled).commit();
	}
	
	private void soundPauseResume(final SoundMode mode) {
		// Sets mSoundsEnabled to match the mode and logs it, leaving the saved preference
		// untouched.
		if (mode == SoundMode.ON) {
			Log.i("MainActivity", "soundPauseResume: RESUME");
			mSoundsEnabled = true;
		} else {
			Log.i("MainActivity", "soundPauseResume: PAUSE");
			mSoundsEnabled = false;
		}
	}

}
