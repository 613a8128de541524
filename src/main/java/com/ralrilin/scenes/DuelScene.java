/*
 * Runs a two-player duel as a single eagerly built scene. A blue plane and a red plane each target
 * the other, the top HUD steers red and the bottom HUD steers blue, and islands appear at
 * intervals. populateScene builds every entity once, and show must come after it because the
 * planes, HUDs and dialogs stay null until then. show resets the scores and calls startRound,
 * which hides the dialogs, slides the HUDs in, resets the planes and unpauses. startRoundTimer
 * arms a one-second countdown in onManagedUpdate. When it expires, endRound pauses, scores the
 * round, hides the islands and HUDs, recycles pooled items and shows both dialogs.
 */
package com.ralrilin.scenes;

import com.ralrilin.core.EndRoundDialog;
import com.ralrilin.core.GameScene;
import com.ralrilin.core.HUD;
import com.ralrilin.core.HUDFactory;
import com.ralrilin.core.Island;
import com.ralrilin.core.Plane;
import com.ralrilin.core.PoolManager;
import com.ralrilin.core.ResourceManager;
import com.ralrilin.core.SceneManager;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseElasticOut;

/**
 * Сцена дуэли.
 */
public class DuelScene extends GameScene {

    /**
     * Built when the class loads, and getInstance always returns this same object.
     */
    private final static DuelScene INSTANCE = new DuelScene();
    
	public Plane bluePlane;
    public Plane redPlane;

    private EndRoundDialog topDialog;
    private EndRoundDialog bottomDialog;
    
    private HUD topHUD;
    private HUD bottomHUD;
    
    /**
     * Round wins per side. show resets them to zero, and endRound passes them to both dialogs.
     */
    private int blueCounter;
    private int redCounter;
    
    /**
     * Seconds left before endRound. It only counts down while roundEnded is true.
     */
    private float roundTimer;
    /**
     * Seconds until the next island appears. At 0 an island shows on the first unpaused update.
     */
    private float islandTimer;

    private static final float ISLAND_TIMER = 11;
    private static final float END_ROUND_TIMER = 1;
    
    public ArrayList<Island> islands = new ArrayList<Island>();
    
    /**
     * Index into islands that cycles 0, 1, 2, 0.
     */
    private int islandNumber;
    
    /**
     * Side passed to Island.show. It flips after every island.
     */
    private boolean up;
    
    public DuelScene (){
	    super();
	    
		// тач эвенты дуэли привязываются при нажатии и при перемещении
	    this.setOnSceneTouchListenerBindingOnActionDownEnabled(true);
	    // With binding on, a touch that starts on a HUD button keeps sending its later events
	    // there.
	    this.setTouchAreaBindingOnActionDownEnabled(true);
	    this.setTouchAreaBindingOnActionMoveEnabled(true);
    }
    
	public static DuelScene getInstance() {
	    return INSTANCE;
	}
	
	// метод для спавна взрыва с параметрами (пока 2)
	public void explosion(float x, float y){
		AnimatedSprite exp = PoolManager.getExpPool().obtainPoolItem(x, y);
		// A pooled sprite may still be attached from an earlier use. Attaching an entity that
		// already has a parent would throw.
		if (!exp.hasParent()) {
			expLayer.attachChild(exp);
		}
		
		if (ResourceManager.soundIsEnabled()) {
	        ResourceManager.expSound.play();
		}
	}

    // по окончании раунда
	private void endRound(){
		// Pausing first stops onManagedUpdate from running the timers again while the round is
		// being wrapped up.
		setScenePaused(true);
		
		// прячем самолеты, если они еще видны
		int winner;
        if (bluePlane.isVisible()){
        	bluePlane.setVisible(false);
        	bluePlane.setIgnoreUpdate(true);
        }
        
        if (redPlane.isVisible()){
        	redPlane.setVisible(false);
        	redPlane.setIgnoreUpdate(true);
        }

        // Winner codes: 0 means blue wins, 1 means a draw with no points, 2 means red wins.
        // Example: only blue destroyed gives redCounter+1 and winner 2.
        if (bluePlane.destroyed && redPlane.destroyed) 
        {
            // ничья
            winner = 1;
        }
        else if (bluePlane.destroyed) {
            // победа красного
        	redCounter++;
            winner = 2;
        }
        else {
            // победа синего
        	blueCounter++;
            winner = 0;
        }
        
        resetIslands();
        hideHUD();
        recyclePoolItems();
        
        topDialog.show(this, blueCounter, redCounter, winner);
        bottomDialog.show(this, blueCounter, redCounter, winner);
	}
	
	// при старте раунда
	public void startRound(){
		// прячем диалоги, если они отображены
		if(topDialog.isVisible()){
			topDialog.hide(this);
		}
		if(bottomDialog.isVisible()){
			bottomDialog.hide(this);
		}
		
		// показываем HUD
		showTopHUD();
		showBottomHUD();
		
		resetPlanesPosition();

		// Clearing roundEnded lets startRoundTimer arm again in the new round.
		this.roundEnded = false;
		setScenePaused(false);
	}

	// по окончании раунда активируем таймер, по истечении которого раунд завершится
	public void startRoundTimer(){
		// Only the first call in a round arms the countdown. Later calls do not push back the
		// one-second end.
		if(!roundEnded){
			this.roundTimer = END_ROUND_TIMER; // интервал перед окончанием раунда
			this.roundEnded = true;
		}
	}
    
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if(isScenePaused()){
			super.onManagedUpdate(pSecondsElapsed);	
		} else  {
	    	// With ISLAND_TIMER at 11, an island appears about every 11 unpaused seconds, taking
	    	// the next index and the opposite side each time.
	    	this.islandTimer -= pSecondsElapsed;	
	    	if(islandTimer <=0){
	    		// показываем остров - чередование островов
	    		islands.get(islandNumber).show(up, false);
	    		islandNumber++;
	    		if(islandNumber>2)
	    			islandNumber = 0;
	    		
	    		// перезарядка + смена стороны
	    		this.islandTimer = ISLAND_TIMER; 
	    		up = !up;
	    	}
	    	
	    	if(roundEnded){
				this.roundTimer -= pSecondsElapsed;
				// endRound pauses the scene, so the following frames take the paused branch and it
				// does not run twice.
				if(roundTimer <= 0){
					endRound();	
				}
			}
	    	super.onManagedUpdate(pSecondsElapsed);
		}
	}
	
	@Override
	public void populateScene() {
	   
		VertexBufferObjectManager vbom = ResourceManager.getInstance().engine.getVertexBufferObjectManager();	
		
		// создание фона
		Sprite land = new Sprite(0, 0, ResourceManager.landTextureRegion, vbom);
		Sprite sky = new Sprite(0, 0, ResourceManager.skyTextureRegion, vbom);
		final AutoParallaxBackground background = new AutoParallaxBackground(0, 0, 0, ResourceManager.PARALLAX_SPEED);
		background.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(ResourceManager.LAND_PARALLAX_FACTOR, land));
		background.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(ResourceManager.SKY_PARALLAX_FACTOR, sky));
		setBackground(background);
		setBackgroundEnabled(true);
		
		// One island per texture region, attached in region order, so islandNumber picks them in
		// that order.
		for(ITextureRegion region:ResourceManager.islandTextureRegions){
			Island island = new Island(0, 0, region, vbom, false);
			islands.add(island);
			attachChild(island);
		}
		
		// создание самолетов
		bluePlane = new Plane(Plane.LEFT_BORDER, ResourceManager.BLUE_PLANE_START_Y, ResourceManager.bluePlaneRegion, vbom, true, false);
		attachChild(bluePlane);
		redPlane = new Plane(Plane.LEFT_BORDER, ResourceManager.RED_PLANE_START_Y, ResourceManager.redPlaneRegion, vbom, false, false);
		attachChild(redPlane);
		
		// These layers are attached after the islands and planes, and expLayer last among them, so
		// explosions draw above planes and islands. The HUDs and dialogs are attached later still
		// and draw above them.
		rLayer = new Entity();
		this.attachChild(rLayer);
		sLayer = new Entity();
		this.attachChild(sLayer);
		expLayer = new Entity(); // взрывы
		this.attachChild(expLayer);
		
		// пока врагом будет просто каждый из участников
		bluePlane.setEnemy(redPlane);
		redPlane.setEnemy(bluePlane);

		// создание HUD
		topHUD = HUDFactory.createTopHUD(0, -ResourceManager.HUD_BACK_HEIGHT, redPlane);
		attachChild(topHUD);
		bottomHUD = HUDFactory.createBottomHUD(0, ResourceManager.getInstance().cameraHeight, bluePlane);
		attachChild(bottomHUD);

		// создание окна итогов раунда
		topDialog = new EndRoundDialog(ResourceManager.getInstance().cameraWidth, ResourceManager.getInstance().cameraHeight/2-ResourceManager.DIALOG_CENTER_OFFSET-ResourceManager.DIALOG_HEIGHT, ResourceManager.dialogTextureRegion, vbom, true);
		bottomDialog = new EndRoundDialog(-ResourceManager.DIALOG_WIDTH, ResourceManager.getInstance().cameraHeight/2+ResourceManager.DIALOG_CENTER_OFFSET, ResourceManager.dialogTextureRegion, vbom, false);
		attachChild(topDialog);
		attachChild(bottomDialog);
		
		super.populateScene();
	}
	
	public void clearHUDTouchAreas(final HUD hud){
		// Unregistering is posted to the engine's update thread rather than done on the calling
		// thread.
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
	        @Override
	        public void run() {
	        	unregisterTouchArea(hud.jetButtonSprite);
	        	unregisterTouchArea(hud.fireButtonSprite);
	        	unregisterTouchArea(hud.leftButtonSprite);
	        	unregisterTouchArea(hud.rightButtonSprite);
	        }
	    });
	}
	
	private void showTopHUD() {
		registerTouchArea(topHUD.jetButtonSprite);
		registerTouchArea(topHUD.fireButtonSprite);
		registerTouchArea(topHUD.leftButtonSprite);
		registerTouchArea(topHUD.rightButtonSprite);
		
		topHUD.registerEntityModifier(new MoveYModifier(ResourceManager.SHOW_HUD_SPEED, -ResourceManager.HUD_BACK_HEIGHT, 0, EaseElasticOut.getInstance()));
		// touchOff=false records that this HUD's buttons are registered. hideHUD reads it to
		// decide whether they still need clearing.
		topHUD.touchOff = false;
	}

	private void showBottomHUD() {
		registerTouchArea(bottomHUD.jetButtonSprite);
		registerTouchArea(bottomHUD.fireButtonSprite);
		registerTouchArea(bottomHUD.leftButtonSprite);
		registerTouchArea(bottomHUD.rightButtonSprite);

		bottomHUD.registerEntityModifier(new MoveYModifier(ResourceManager.SHOW_HUD_SPEED, ResourceManager.getInstance().cameraHeight, ResourceManager.getInstance().cameraHeight-ResourceManager.HUD_BACK_HEIGHT, EaseElasticOut.getInstance()));	
		bottomHUD.touchOff = false;
	}
	
	// метод спрятать HUD
	private void hideHUD() {
		// Slides the HUDs back off screen without the elastic easing used when showing them.
		topHUD.registerEntityModifier(new MoveYModifier(ResourceManager.HIDE_HUD_SPEED, 0, -ResourceManager.HUD_BACK_HEIGHT));	
		bottomHUD.registerEntityModifier(new MoveYModifier(ResourceManager.HIDE_HUD_SPEED, ResourceManager.getInstance().cameraHeight-ResourceManager.HUD_BACK_HEIGHT, ResourceManager.getInstance().cameraHeight));
		
		// touch area удаляем, только если они еще не отключены
		if(!topHUD.touchOff)
			clearHUDTouchAreas(topHUD);
		if(!bottomHUD.touchOff)
			clearHUDTouchAreas(bottomHUD);
	}
	
	private void resetIslands(){
		for(Island island:islands){
			island.hide();
		}
		// Zero makes an island appear on the first update after the scene is next unpaused.
		islandTimer = 0;
	}
	
	@Override
	public void backToMenu() {
		super.backToMenu();
		// если нижний HUD на экране, прячем HUD
		if(bottomHUD.getY() < ResourceManager.getInstance().cameraHeight){
			hideHUD();
		}
		
		// если диалоги отображены прячем их
		if(topDialog.isVisible()){
			topDialog.hide(this);
		}
		if(bottomDialog.isVisible()){
			bottomDialog.hide(this);
		}
		
		resetIslands();
		
		// останавливаем звук двигателей
		if(ResourceManager.jetSound1 != null){			
			ResourceManager.jetSound1.stop();
		}
		if(ResourceManager.jetSound2 != null){	
			ResourceManager.jetSound2.stop();
		}
	}
	
	private void resetPlanesPosition() {
		// Both planes restart at the left border, each at its own start height.
		redPlane.reset(Plane.LEFT_BORDER, ResourceManager.RED_PLANE_START_Y);
		bluePlane.reset(Plane.LEFT_BORDER, ResourceManager.BLUE_PLANE_START_Y);
	}

	@Override
	public void show() {
		super.show();
		// Scores reset only here, so they add up across rounds until the scene is shown again.
		blueCounter = 0;
        redCounter = 0;
        startRound();
        SceneManager.setCurrentScene(this, true, false);
	}
}
