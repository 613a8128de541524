/*
 * Player plane driven by input flags and advanced each frame. jetOn and jetOff boost it right up
 * to RIGHT_BORDER or let it drift back to LEFT_BORDER, and the tilt setters climb or dive it while
 * swapping its tile and leaning it 5 degrees. Every 0.1 seconds it re-aims its launcher child at
 * the enemy plane or at an island target, and fire() launches a pooled rocket along that aim.
 * setEnemy or setTarget must be called before updates begin, because aiming reads the target when
 * no enemy is set. In duel mode, touching the enemy destroys both planes.
 */
package com.ralrilin.core;

import com.ralrilin.scenes.DuelScene;
import com.ralrilin.scenes.SingleScene;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.shape.IShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Plane extends TiledSprite {	
	private static final int BOOST_FACTOR = 310;
	private static final int SLOW_FACTOR = 120;
	private static final int TILT_FACTOR = 260;
	
	public static final int TOP_BORDER = 15;
	public static final int SINGLE_TOP_BORDER = 90;
	public static final int BOTTOM_BORDER = 1165;
	public static final int LEFT_BORDER = 5;
	public static final int RIGHT_BORDER = 620;
	
	public static final float RELOAD_TIMER = 1.5f;
	private static final float AIMING_TIMER = 0.1f;
	private static final long FLAME_DURATION = 100L;
	
	public boolean destroyed;
	private boolean fireDisabled;
	private float reloadTimer;
	private float aimingTimer;
	
	/**
	 * Aim side chosen by aiming(): 1 when the enemy is below, 3 when it is above, 2 when it is to
	 * the left, and 0 in every other case; fire() turns this side into a rocket heading.
	 */
	private int direction;
	
	private boolean jetEnabled;
	private boolean leftTilt;
	private boolean rightTilt;
	private static final int TILT_ANGLE = 5;
	
	private static final int SHAPE_OFFSET_X = 10;
	private static final int SHAPE_OFFSET_Y = 35;
	private static final int SHAPE_SIZE_X = 80;
	private static final int SHAPE_SIZE_Y = 30;
	
	private static final int SHAPE_2_OFFSET_X = 27;
	private static final int SHAPE_2_OFFSET_Y = 10;
	private static final int SHAPE_2_SIZE_X = 25;
	private static final int SHAPE_2_SIZE_Y = 80;
	
	private TiledSprite launcher;
	private AnimatedSprite flame;
	
	/**
	 * Two invisible rectangles in plane-local coordinates make up the hit area, an 80x30 band and
	 * a 25x80 band; isHit succeeds if either one touches the other shape.
	 */
	private Rectangle shape;
	private Rectangle shape2;
	
	private Plane enemy;
	private boolean isBlue;
	private boolean isSingle;
	
	private TiledSprite target;

	public Plane(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			boolean isBlue,
			boolean isSingle) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.isBlue = isBlue;
		this.isSingle = isSingle;
		
		flame = new AnimatedSprite(ResourceManager.FLAME_X, ResourceManager.FLAME_Y, ResourceManager.flameTextureRegion, pVertexBufferObjectManager);
		attachChild(flame);
		hideFlame();
		
		launcher = new TiledSprite(ResourceManager.LAUNCHER_X, ResourceManager.LAUNCHER_Y, ResourceManager.launcherTextureRegion, pVertexBufferObjectManager);
		launcher.setRotationCenter(ResourceManager.LAUNCHER_CENTER_X, ResourceManager.LAUNCHER_CENTER_Y);
		launcher.setIgnoreUpdate(true);
		attachChild(launcher);
		
		shape = new Rectangle(SHAPE_OFFSET_X, SHAPE_OFFSET_Y, SHAPE_SIZE_X, SHAPE_SIZE_Y, pVertexBufferObjectManager);
		attachChild(shape);
		shape.setVisible(false);
		shape.setIgnoreUpdate(true);
		
		shape2 = new Rectangle(SHAPE_2_OFFSET_X, SHAPE_2_OFFSET_Y, SHAPE_2_SIZE_X, SHAPE_2_SIZE_Y, pVertexBufferObjectManager);
		attachChild(shape2);
		shape2.setVisible(false);
		shape2.setIgnoreUpdate(true);
	}
	
	public void setEnemy(Plane enemy){
		this.enemy = enemy;
		aiming();
	}
	
	public void setTarget(TiledSprite target){
		this.target = target;
		aiming();
	}
	
	public boolean isHit(IShape otherShape){
		return (shape.collidesWith(otherShape) || shape2.collidesWith(otherShape));
	}
	
	/**
	 * Picks the aim side by comparing boxes that are taken as 100 px wide and tall from their
	 * top-left corners, with vertical separation checked first. A plane at y 300 has its bottom at
	 * 400, so an enemy at y 450 is below it (side 1, launcher at 90). If the two overlap
	 * vertically and the enemy spans x 100..200, a plane at x 250 aims left (side 2, launcher at
	 * 180).
	 */
	private void aiming(){
		aimingTimer = AIMING_TIMER;
		int tTop = (int) getY();
		int tBottom = tTop + 100;
		int eTop;
		if(enemy != null)
			eTop = (int) enemy.getY();
		else
			eTop = (int) (target.getParent().getY() + target.getY());
		int eBottom = eTop + 100;
		int tLeft = (int) getX();
		int eLeft;
		if(enemy != null)
			eLeft = (int) enemy.getX();
		else
			eLeft = (int) (target.getParent().getX() + target.getX());
		int eRight = eLeft + 100;
		if(tBottom <= eTop){
			launcher.setRotation(90);
			direction = 1;
		}
		else if(eBottom <= tTop){
			launcher.setRotation(-90);
			direction = 3;
		}
		else if(tLeft >= eRight){
			launcher.setRotation(180);
			direction = 2;
		}
		else{
			launcher.setRotation(0);
			direction = 0;
		}
	}

	/**
	 * Skipped once the enemy is destroyed, so a collision is handled once even though both planes
	 * run this test.
	 */
	private void testEnemyCollision(){
		if(!enemy.destroyed && isHit(enemy)){
			enemy.destroy();
			this.destroy();
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if(SceneManager.getCurrentScene().isScenePaused()){
			super.onManagedUpdate(pSecondsElapsed);
			return;
		}
		// While reloading, the timer counts down and the launcher returns to tile 0 once it runs
		// out.
		if(fireDisabled){
			reloadTimer -= pSecondsElapsed;
			if(reloadTimer <= 0){
				launcher.setCurrentTileIndex(0);
				fireDisabled = false;
			}
		}
		aimingTimer -= pSecondsElapsed;
		if(aimingTimer <= 0)
			aiming();
		if(jetEnabled){
			if(getX() != RIGHT_BORDER){
				// Positions are truncated to whole pixels and clamped: at x 600 with 0.1 s
				// elapsed, the boost gives 631, which is held at 620.
				int x = (int) (getX() + BOOST_FACTOR*pSecondsElapsed);
				if(x > RIGHT_BORDER)
					x = RIGHT_BORDER;
				setX(x);
			}							
		}
		else{
			if(getX() != LEFT_BORDER){			
				int x = (int) (getX() - SLOW_FACTOR*pSecondsElapsed);
				if(x < LEFT_BORDER)
					x = LEFT_BORDER;
				setX(x);
			}
		}
		// Left tilt climbs toward the top border (90 in single mode, 15 in duel) and right tilt
		// dives toward 1165, both at 260 px per second. With both tilts held, the method returns
		// here and skips the enemy test and the children's update for that frame.
		if(leftTilt){
			if(rightTilt)
				return;
			if(getY() != (isSingle ? SINGLE_TOP_BORDER : TOP_BORDER)){
				int y = (int) (getY() - pSecondsElapsed*TILT_FACTOR);
				if(y < (isSingle ? SINGLE_TOP_BORDER : TOP_BORDER))
					y = (isSingle ? SINGLE_TOP_BORDER : TOP_BORDER);
				setY(y);
			}
			// The tile and lean are set only when they change, so they are not reapplied every
			// frame.
			if(getCurrentTileIndex() != 1){
				setCurrentTileIndex(1);
				setRotation(-TILT_ANGLE);
			}
		}
		else if(rightTilt){
			if(leftTilt)
				return;
			if(getY() != BOTTOM_BORDER){
				int y = (int) (getY() + pSecondsElapsed*TILT_FACTOR);
				if(y > BOTTOM_BORDER)
					y = BOTTOM_BORDER;
				setY(y);
			}
			if(getCurrentTileIndex() != 2){
				setCurrentTileIndex(2);
				setRotation(TILT_ANGLE);
			}
		}
		if(!isSingle)
			testEnemyCollision();
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	public void jetOn(){
		jetEnabled = true;
		showFlame();
		if(ResourceManager.soundIsEnabled()){
			if(isBlue)
				ResourceManager.jetSound1.play();
			else
				ResourceManager.jetSound2.play();
		}
	}
	
	public void jetOff(){
		jetEnabled = false;
		hideFlame();
		if(ResourceManager.soundIsEnabled()){
			if(isBlue)
				ResourceManager.jetSound1.stop();
			else
				ResourceManager.jetSound2.stop();
		}
	}
	
	public void fire(){
		if(ResourceManager.soundIsEnabled())
			ResourceManager.rocketSound.play();
		fireDisabled = true;
		reloadTimer = RELOAD_TIMER;
		launcher.setCurrentTileIndex(1);
		// Places the rocket so that its centre sits on the launcher's rotation centre in scene
		// coordinates.
		float launchX = getX() + ResourceManager.LAUNCHER_X + ResourceManager.LAUNCHER_CENTER_X - ResourceManager.ROCKET_CENTER_X_F;
		float launchY = getY() + ResourceManager.LAUNCHER_Y + ResourceManager.LAUNCHER_CENTER_Y - ResourceManager.ROCKET_CENTER_Y_F;
		// Each aim side maps to a rocket rotation and an x/y speed; that rotation later decides
		// which island target side the rocket can score on.
		switch(direction){
		case 0:
			rocketLaunch(launchX, launchY, 0, ResourceManager.ROCKET_F_SPEED, 0, isBlue);
			break;
		case 2:
			rocketLaunch(launchX, launchY, 180, -ResourceManager.ROCKET_B_SPEED, 0, isBlue);
			break;
		case 1:
			rocketLaunch(launchX, launchY, 90, -115, ResourceManager.ROCKET_LR_SPEED_Y, isBlue);
			break;
		case 3:
			rocketLaunch(launchX, launchY, -90, -ResourceManager.ROCKET_LR_SPEED_X, -ResourceManager.ROCKET_LR_SPEED_Y, isBlue);
			break;
		}
	}
	
	private void rocketLaunch(float x, float y, int rotation, int speedXFactor, int speedYFactor, boolean isBlue){
		final Rocket rocket = PoolManager.getRocketPool().obtainPoolItem(x, y, rotation);
		rocket.launch(speedXFactor, speedYFactor, rotation, isBlue);
		// A recycled rocket keeps its parent, so it is attached to the scene's rocket layer only
		// on first use.
		if(!rocket.hasParent())
			SceneManager.getCurrentScene().rLayer.attachChild(rocket);
	}
	
	public void destroy(){
		// The destroyed flag makes repeat calls do nothing, so a rocket hit and a collision in the
		// same frame produce one explosion and start the round timer once. The explosion is
		// centred on the plane by adding half the plane size.
		if(!destroyed){
			destroyed = true;
			setVisible(false);
			setIgnoreUpdate(true);
			if(isSingle){
				SingleScene.getInstance().explosion(getX() + ResourceManager.PLANE_HALF_SIZE, getY() + ResourceManager.PLANE_HALF_SIZE);
				SingleScene.getInstance().startRoundTimer();
			}
			else{
				DuelScene.getInstance().explosion(getX() + ResourceManager.PLANE_HALF_SIZE, getY() + ResourceManager.PLANE_HALF_SIZE);
				DuelScene.getInstance().startRoundTimer();
			}
			if(ResourceManager.soundIsEnabled()){
				if(isBlue)
					ResourceManager.jetSound1.stop();
				else
					ResourceManager.jetSound2.stop();
			}
		}
	}
	
	/**
	 * Readies the plane for a new round at (x, y): level, visible and updating, with the jet and
	 * both tilts off and the reload timer cleared.
	 */
	public void reset(int x, int y){
		setPosition(x, y);
		setVisible(true);
		setIgnoreUpdate(false);
		setRotation(0);
		setCurrentTileIndex(0);
		destroyed = false;
		jetEnabled = false;
		reloadTimer = 0;
		leftTilt = false;
		rightTilt = false;
	}
	
	private void showFlame(){
		if(flame != null){
			flame.setVisible(true);
			flame.setIgnoreUpdate(false);
			flame.animate(FLAME_DURATION, true);
		}
	}
	
	private void hideFlame(){
		if(flame != null){
			if(flame.isAnimationRunning())
				flame.stopAnimation();
			flame.setVisible(false);
			flame.setIgnoreUpdate(true);
		}
	}
	
	/**
	 * Releasing a tilt levels the plane at once by restoring tile 0 and zero rotation; pressing a
	 * tilt leaves the change to the next update.
	 */
	public void setLeftTilt(boolean tilt){
		leftTilt = tilt;
		if(!tilt){
			setCurrentTileIndex(0);
			setRotation(0);
		}
	}
	
	public void setRightTilt(boolean tilt){
		rightTilt = tilt;
		if(!tilt){
			setCurrentTileIndex(0);
			setRotation(0);
		}
	}

}
