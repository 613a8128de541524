/*
 * Loads, holds and frees the game's textures, sounds, music and font through one shared object,
 * and exposes the results as public static fields that scenes read directly. setup must run first,
 * because it supplies the engine, context and camera size and reads the sound and music flags from
 * the default shared preferences. loadPreloaderResources loads the splash background and the two
 * gate images on the calling thread. loadGameResources then loads menu textures, game textures,
 * sounds and the font on a background thread and finally asks the splash scene to move to the
 * menu; the unload methods release what was loaded and reset the fields to null. Every loader
 * checks its field for null first, so repeated calls skip assets that already exist, and each
 * texture loader swaps the factory's global asset base path and restores it before returning. The
 * class also holds layout, speed and timing constants used elsewhere.
 */
package com.ralrilin.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ralrilin.scenes.SplashScene;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.debug.Debug;

/**
 * Instance fields keep the engine, context, camera size and sound flags, while loaded assets sit
 * in static fields, so code elsewhere can read an asset without calling getInstance.
 */
public class ResourceManager {
	
	/**
	 * Created when the class loads, so getInstance never returns null, but the engine, context and
	 * camera size stay null or zero until setup is called.
	 */
	private static final ResourceManager INSTANCE = new ResourceManager();
	
	/**
	 * Every load method, the sound and music setters and startMusic dereference engine or context,
	 * so they need setup to have run first.
	 */
	public Engine engine;
	public Context context;
	/**
	 * The camera size decides the full-screen atlas sizes: the menu and preloader backgrounds are
	 * cameraWidth by cameraHeight, land and sky are twice as wide, and both gates take
	 * cameraHeight as their height.
	 */
	public int cameraWidth;
	public int cameraHeight;
	
	/**
	 * Folders inside the assets directory, passed to the texture region factory as its base path;
	 * the trailing slash matters because the factory joins the base path and the file name
	 * directly.
	 */
	private static final String MENU_PATH = "gfx/menu/";
	private static final String GAME_PATH = "gfx/game/";
	private static final String PRELOAD_PATH = "gfx/preloader/";
	
	/** текстуры меню */
	public static ITextureRegion menuTextureRegion;
	/**
	 * Each tiled region splits its image into a grid of columns times rows frames, which is set
	 * when the region is created in loadMenuTextures or loadGameTextures.
	 */
	public static TiledTextureRegion duelButtonRegion;
	public static TiledTextureRegion trainingButtonRegion;
	public static TiledTextureRegion shopButtonRegion;
	public static TiledTextureRegion musicOnRegion;
	public static TiledTextureRegion musicOffRegion;
	public static TiledTextureRegion soundOnRegion;
	public static TiledTextureRegion soundOffRegion;
	public static ITextureRegion lGateTextureRegion;
	public static ITextureRegion rGateTextureRegion;
	
	/** текстуры игры */
	public static ITextureRegion landTextureRegion;
	public static ITextureRegion skyTextureRegion;
	/**
	 * islandTextureRegions holds three regions in file order island_0 to island_2, and only index
	 * 2 comes from the 400 pixel wide atlas; sIslandTextureRegions holds island_3 and island_4 at
	 * indices 0 and 1. Both lists stay null until loadGameTextures runs.
	 */
	public static ArrayList<ITextureRegion> islandTextureRegions;
	public static ArrayList<ITextureRegion> sIslandTextureRegions;
	public static TiledTextureRegion jetButtonRegion;
	public static TiledTextureRegion fireButtonRegion;
	public static TiledTextureRegion moveButtonRegion;
	public static TiledTextureRegion nextButtonRegion;
	public static TiledTextureRegion bluePlaneRegion;
	public static TiledTextureRegion redPlaneRegion;
	public static TiledTextureRegion flameTextureRegion;
	public static TiledTextureRegion launcherTextureRegion;
	public static TiledTextureRegion rocketTextureRegion;
	public static ITextureRegion smokeTextureRegion;
	public static TiledTextureRegion expTextureRegion;
	public static ITextureRegion dialogTextureRegion;
	public static ITextureRegion dSingleTextureRegion;
	public static TiledTextureRegion backButtonRegion;
	public static TiledTextureRegion targetRegion;
	public static ITextureRegion hitMessageRegion;
	public static TiledTextureRegion blueDigitsRegion;
	public static TiledTextureRegion redDigitsRegion;
	public static TiledTextureRegion roundTitleRegion;
	public static ITextureRegion barTextureRegion;
	
	/** текстура загрузки */
	public static ITextureRegion preloaderTextureRegion;	
	
	/** переменные для звуков */
	public static Sound clickSound;
	/**
	 * Two separate Sound objects made from the same file, each set to loop, so each one can be
	 * played and stopped independently.
	 */
	public static Sound jetSound1;
	public static Sound jetSound2;
	public static Sound rocketSound;
	public static Sound expSound;
	public static Sound dlgSound;
	public static Sound cashSound;
	
	/** переменные для музыки */
	public static Music music;
	/**
	 * Scratch slot shared by the three texture loaders: each one stores the factory's current base
	 * path here on entry and puts it back on exit.
	 */
	private String mPreviousAssetBasePath = "";
	/**
	 * Cached copies of the preferences read in setup; the static setters update both this cache
	 * and the stored preference.
	 */
	private boolean soundOn;
	private boolean musicOn;
	
	/** переменные для шрифта */
	public static Font gameFont; /** шрифт */
	
	/** Константы **/
	private static final long LOAD_PAUSE = 500; /** задержка до перехода в меню */
	/**
	 * An 800 by 400 atlas cut into 4 columns and 2 rows gives 8 frames; when the image fills the
	 * atlas each frame is 200 by 200, which matches EXP_HALF_WIDTH and EXP_HALF_HEIGHT of 100.
	 */
	private static final int EXP_ATLAS_WIDTH = 800;
	private static final int EXP_ATLAS_HEIGHT = 400;
	private static final int EXP_ATLAS_COLS = 4;
	private static final int EXP_ATLAS_ROWS = 2;
	/**
	 * A 100 by 90 atlas in 1 column and 3 rows gives frames of 100 by 30 when the image fills it.
	 */
	private static final int FLAME_ATLAS_WIDTH = 100;
	private static final int FLAME_ATLAS_HEIGHT = 90;
	private static final int FLAME_ATLAS_COLS = 1;
	private static final int FLAME_ATLAS_ROWS = 3;
	public static final long EXP_DURATION = 90;
	/**
	 * A 100 by 300 atlas in 1 column and 3 rows gives three 100 by 100 frames when the image fills
	 * it.
	 */
	public static final int PLANE_ATLAS_WIDTH = 100;
	private static final int PLANE_ATLAS_HEIGHT = 300;
	private static final int PLANE_ATLAS_COLS = 1;
	private static final int PLANE_ATLAS_ROWS = 3;
	public static final int PLANE_HALF_SIZE = 60; /** ширина/высота самолёта/2 */
	private static final float FONT_SIZE = 50;
	/**
	 * A 390 by 360 atlas cut into 3 columns and 4 rows gives 12 cells of 130 by 90 when the image
	 * fills it.
	 */
	private static final int DIGITS_ATLAS_WIDTH = 390;
	private static final int DIGITS_ATLAS_HEIGHT = 360;
	private static final int DIGITS_ATLAS_COLS = 3;
	private static final int DIGITS_ATLAS_ROWS = 4;
	/**
	 * The rows constant is declared before the columns constant here; 500 by 240 in 3 rows and 1
	 * column gives three 500 by 80 frames.
	 */
	private static final int TITLE_ATLAS_WIDTH = 500;
	private static final int TITLE_ATLAS_HEIGHT = 240;
	private static final int TITLE_ATLAS_ROWS = 3;
	private static final int TITLE_ATLAS_COLS = 1;
	/**
	 * A 130 by 90 atlas in 3 rows gives 130 by 30 frames, the same as ROCKET_WIDTH and
	 * ROCKET_HEIGHT.
	 */
	private static final int ROCKET_ATLAS_WIDTH = 130;
	private static final int ROCKET_ATLAS_HEIGHT = 90;
	private static final int ROCKET_ATLAS_COLS = 1;
	private static final int ROCKET_ATLAS_ROWS = 3;
	/**
	 * A 50 by 100 atlas in 2 rows gives 50 by 50 frames, and half of that height is the 25 stored
	 * in LAUNCHER_Y.
	 */
	private static final int LAUNCHER_ATLAS_WIDTH = 50;
	private static final int LAUNCHER_ATLAS_HEIGHT = 100;
	private static final int LAUNCHER_ATLAS_COLS = 1;
	private static final int LAUNCHER_ATLAS_ROWS = 2;
	/**
	 * A 160 by 180 atlas in a 2 by 2 grid gives four frames of 80 by 90.
	 */
	private static final int TARGET_ATLAS_WIDTH = 160;
	private static final int TARGET_ATLAS_HEIGHT = 180;
	private static final int TARGET_ATLAS_COLS = 2;
	private static final int TARGET_ATLAS_ROWS = 2;
	/**
	 * Both island sizes use SMALL_ISLAND_HEIGHT when the atlas is built; LARGE_ISLAND_HEIGHT is
	 * declared but loadGameTextures does not read it.
	 */
	private static final int SMALL_ISLAND_WIDTH = 200;
	private static final int SMALL_ISLAND_HEIGHT = 200;
	private static final int LARGE_ISLAND_WIDTH = 400; /** большой остров */
	private static final int LARGE_ISLAND_HEIGHT = 200;
	/**
	 * The move button atlas is 130 by MOVE_ATLAS_HEIGHT 260, split by the shared one column, two
	 * row grid into two 130 by 130 frames.
	 */
	private static final int MOVE_ATLAS_WIDTH = 130;
	/**
	 * The next and back buttons share this 380 by 240 size, which gives two 380 by 120 frames.
	 */
	private static final int DLG_BUTTON_WIDTH = 380;
	private static final int DLG_BUTTON_HEIGHT = 240;
	private static final int MOVE_ATLAS_HEIGHT = 260;
	/**
	 * Duel and training buttons use the 430 by 260 atlas; the four music and sound toggles use the
	 * 180 by 260 one, each split into two frames.
	 */
	private static final int BUTTON_ATLAS_WIDTH = 430;
	private static final int BUTTON_ATLAS_HEIGHT = 260;
	private static final int S_BUTTON_ATLAS_WIDTH = 180;
	private static final int S_BUTTON_ATLAS_HEIGHT = 260;
	/**
	 * Most tiled buttons use this one column, two row grid; the fire and shop buttons pass 3 rows
	 * as a literal instead.
	 */
	private static final int BUTTON_ATLAS_ROWS = 2;
	private static final int BUTTON_ATLAS_COLS = 1;
	/**
	 * The jet button's 185 by 260 atlas gives two 185 by 130 frames; the fire button's 185 by 390
	 * atlas with 3 rows also gives 185 by 130 frames.
	 */
	private static final int JET_ATLAS_WIDTH = 185;
	private static final int JET_ATLAS_HEIGHT = 260;
	private static final int FIRE_ATLAS_WIDTH = 185;
	private static final int FIRE_ATLAS_HEIGHT = 390;
	public static final float PARALLAX_SPEED = 3.5f; /** скорость параллакса **/
	public static final int HIT_MSG_WIDTH = 100;
	public static final int HIT_MSG_HEIGHT = 100;	
		
	/** Параметры игры **/
	public static final int BAR_WIDTH = 680; /** ширина индикатора */
	public static final int BAR_HEIGHT = 50; /** высота индикатора */
	public static final int HUD_BACK_HEIGHT = 290; /** высота задника табло управления */
	public static final int TARGET_X_OFFSET = 100;  /** отступ цели по X */
	public static final int TARGET_Y_OFFSET = 55;  /** отступ цели по Y */
	public static final int RIGHT_GATE_WIDTH = 360;
	public static final int LEFT_GATE_WIDTH = 360;
	public static final int RED_PLANE_START_Y = 180;
	public static final int BLUE_PLANE_START_Y = 840; 
	public static final int LAUNCHER_Y = 25; /** Y - половина высоты launcherTextureRegion */
	public static final int LAUNCHER_X = 15;  /** X - отступ по X */
	/**
	 * Both centre constants come out as 25, because the X constant is defined from the Y constant,
	 * which is LAUNCHER_Y.
	 */
	public static final int LAUNCHER_CENTER_Y = LAUNCHER_Y; /** У центра пускового */
	public static final int LAUNCHER_CENTER_X = LAUNCHER_CENTER_Y; /** X центра пускового */
	public static final int ROCKET_HEIGHT = 30; /** высота ракеты */
	public static final int ROCKET_WIDTH = 130; /** для ракеты */
	/**
	 * Integer division gives 30 / 2 = 15, and ROCKET_CENTER_Y_F below reuses that 15.
	 */
	public static final int ROCKET_HALF_HEIGHT = ROCKET_HEIGHT/2; /** для ракеты */
	public static final int ROCKET_LR_SPEED_X = 120;
	public static final int ROCKET_LR_SPEED_Y = 320; 
	public static final int ROCKET_CENTER_Y_F = ROCKET_HALF_HEIGHT;
	public static final int ROCKET_CENTER_X_F = 103;
	public static final int ROCKET_F_SPEED = 320; /** скорость ракеты */
	public static final int ROCKET_B_SPEED = 420;	
	public static final int SMOKE_HEIGHT = 30;
	public static final int SMOKE_WIDTH = 90;	
	public static final long ROCKET_DURATION = 200;	
	public static final int EXP_HALF_WIDTH = 100;
	public static final int EXP_HALF_HEIGHT = 100;
	/**
	 * Works out to 25 - 2 * 60 = -95.
	 */
	public static final int FLAME_X = 25-2*PLANE_HALF_SIZE;
	public static final int FLAME_Y = 35;
	public static final int BUTTONS_OFFSET_X = 15;
	public static final int BUTTONS_OFFSET_Y = 5;
	public static final int ACTION_BUTTONS_OFFSET_Y = 145;	
	public static final float HIT_TITLE_TIME_1 = 1.5f;
	/**
	 * Works out to 1.5 / 3 = 0.5.
	 */
	public static final float HIT_TITLE_TIME_2 = HIT_TITLE_TIME_1/3;
	public static final float LAND_PARALLAX_FACTOR = -5.0f;
	public static final float SKY_PARALLAX_FACTOR = -20.0f;
	public static final float GATE_SPEED = 0.8f;	
	public static final float HUD_ALPHA = 0.45f;
	public static final int DIALOG_WIDTH = 550;
	public static final int DIALOG_HEIGHT = 400;
	public static final int DIALOG_CENTER_OFFSET = 50;
	public static final float SHOW_HUD_SPEED = 1.2f;
	public static final float HIDE_HUD_SPEED = 0.6f;
	public static final float DIALOG_SHOW_SPEED = 0.5f;
	public static final float DIALOG_HIDE_SPEED = 0.5f;
		
	/**
	 * The constructor is private, so INSTANCE is the only object this class ever creates.
	 */
	private ResourceManager() { }

	public static ResourceManager getInstance() {
		return INSTANCE;
	}
	/**
	 * This has to run before any loader or setter. It reads the preferences file twice and uses
	 * true for either flag when its key was never stored, so sound and music start enabled on a
	 * first launch.
	 */
	public void setup(Engine engine, Context context, int cw, int ch) {
		this.engine = engine;
		this.context = context;
		this.cameraWidth=cw;
		this.cameraHeight=ch;
		
		this.soundOn = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("SOUND_ON", true);
		this.musicOn = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("MUSIC_ON", true);
	}
	
	/**
	 * The flag changes in memory at once, and commit writes the preference synchronously before
	 * returning; its boolean result is ignored. Sounds that are already playing are not stopped
	 * here.
	 */
	public static void setSound(boolean pSoundOn) {
        getInstance().soundOn = pSoundOn;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getInstance().context).edit();
        editor.putBoolean("SOUND_ON", pSoundOn);
        editor.commit();
      }
      
      /**
       * This only records the choice; it neither starts nor stops music, so callers pair it with
       * startMusic or pauseMusic or stopMusic.
       */
      public static void setMusic(boolean pMusicOn) {
        getInstance().musicOn = pMusicOn;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getInstance().context).edit();
        editor.putBoolean("MUSIC_ON", pMusicOn);
        editor.commit();
      }
      
      /**
       * Returns the cached flag and does not read the preferences again.
       */
      public static boolean soundIsEnabled() {
        return getInstance().soundOn;
      }
      
      public static boolean musicIsEnabled() {
        return getInstance().musicOn;
      }
      
      /**
       * Keeps the Music object, so a later startMusic resumes it through play; does nothing when
       * no music exists or when it is not playing.
       */
      public static void pauseMusic() {
        if (ResourceManager.music != null) {
          if (ResourceManager.music.isPlaying())
            ResourceManager.music.pause();
        }
      }
      
      /**
       * Releasing the object and setting the field to null makes the next startMusic build a fresh
       * Music from the asset.
       */
      public static void stopMusic() {
        if (ResourceManager.music != null) {
          ResourceManager.music.stop();
          ResourceManager.music.release();
          ResourceManager.music = null;
        }
      }
      
      /**
       * When music is disabled, this does nothing even if a paused Music exists. An existing
       * object is resumed; otherwise one is created, set to loop and played. If creation throws
       * IOException, the trace is printed and music stays null.
       */
      public static void startMusic() {
        if (musicIsEnabled()) {
          if (ResourceManager.music != null) {
            ResourceManager.music.play();
          } else {
            try {
              // The full asset path is passed here, because MusicFactory's base path is never set
              // in this class.
              ResourceManager.music = MusicFactory.createMusicFromAsset(getInstance().engine.getMusicManager(), getInstance().context, "mfx/main_theme.ogg");
              ResourceManager.music.setLooping(true);
              ResourceManager.music.play();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }        
      }
	
	/**
	 * Загрузка контента игры.
	 */
	public static void loadGameResources() {
		// AsyncTask runs doInBackground on a worker thread and onPostExecute afterwards on the UI
		// thread. The four loaders run one after another in this order; each catches its own asset
		// errors, so the task always reaches the pause.
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arg0) {
				getInstance().loadMenuTextures();
				getInstance().loadGameTextures();
				getInstance().loadSounds();
				getInstance().loadFonts();
				// The 500 ms pause begins only after loading finishes, so the splash stays up for
				// the load time plus at least half a second; an interruption is printed and the
				// task carries on.
				try { 
					Thread.sleep(LOAD_PAUSE); 
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Runs on the UI thread once doInBackground has returned, so every load call has
				// already finished, including any that failed and only logged the error.
				SplashScene.getInstance().hideAndGoToMenu();
				super.onPostExecute(result);
			}
		};
		
		// execute returns at once; the menu switch happens later from onPostExecute. A second call
		// starts another task, whose loaders skip every field that is already set.
		task.execute();
	}	
	
	
	/**
	 * Runs on the calling thread, unlike loadGameResources, so the splash images exist before it
	 * returns.
	 */
	public static void loadPreloaderResources() {
		getInstance().loadPreloaderTextures();
	}
	
	/**
	 * Frees only the preloader background; the gate regions loaded with it stay until
	 * unloadGameResources runs unloadMenuTextures.
	 */
	public static void unloadPreloaderResources() {
		getInstance().unloadPreloaderTextures();
	}
	/**
	 * Загрузка текстур игрового уровня.
	 */
	private void loadGameTextures() {
		// The factory's base path is global; it is saved here and restored at the end so other
		// code that uses the factory finds its path unchanged.
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(GAME_PATH);
		
		TextureManager tManager = this.engine.getTextureManager();
	
		// Each block runs only while its field is null, so a region that is already set is kept
		// and its file is not read again.
		if(landTextureRegion == null) {
			// The atlas is twice the camera width, e.g. a camera of 800 by 480 gives 1600 by 480,
			// and the image is placed at the atlas origin.
			BitmapTextureAtlas lTexture = new BitmapTextureAtlas(tManager, 2*this.cameraWidth, this.cameraHeight, TextureOptions.BILINEAR);			
			landTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(lTexture, this.context, "land_parallax.jpg", 0, 0);
			lTexture.load();
		}
		
		if(smokeTextureRegion == null) {
			BitmapTextureAtlas smokeTexture = new BitmapTextureAtlas(tManager, SMOKE_WIDTH, SMOKE_HEIGHT, TextureOptions.BILINEAR);			
			smokeTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(smokeTexture, this.context, "smoke.png", 0, 0);
			smokeTexture.load();
		}
		
		if(hitMessageRegion == null) {
			BitmapTextureAtlas hitTexture = new BitmapTextureAtlas(tManager, HIT_MSG_WIDTH, HIT_MSG_HEIGHT, TextureOptions.BILINEAR);			
			hitMessageRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hitTexture, this.context, "hit.png", 0, 0);
			hitTexture.load();
		}
		
		if(dialogTextureRegion == null) {
			// The single dialog background below uses the same dimensions.
			BitmapTextureAtlas dlgTexture = new BitmapTextureAtlas(tManager, DIALOG_WIDTH, DIALOG_HEIGHT, TextureOptions.BILINEAR);			
			dialogTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(dlgTexture, this.context, "dlg_back.png", 0, 0);
			dlgTexture.load();
		}
		
		if(islandTextureRegions == null) {
			islandTextureRegions = new ArrayList<ITextureRegion>();
			for(int j=0; j<3; j++) {
				// For j of 0 and 1 the atlas is 200 wide, and for j of 2 it is 400 wide; every
				// island atlas is 200 tall and each is loaded before its region is added to the
				// list.
				BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(tManager, (j==2)?LARGE_ISLAND_WIDTH:SMALL_ISLAND_WIDTH, SMALL_ISLAND_HEIGHT, TextureOptions.BILINEAR);			
				ITextureRegion textureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "island_"+j+".png", 0, 0);
				textureAtlas.load();
				islandTextureRegions.add(textureRegion);
			}
		}
		
		if(sIslandTextureRegions == null) {
			sIslandTextureRegions = new ArrayList<ITextureRegion>();
			// The loop runs for j of 3 and 4 only, so it reads island_3 and island_4 and stores
			// them at list indices 0 and 1.
			for(int j=3; j<5; j++) {
				BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(tManager, SMALL_ISLAND_WIDTH, SMALL_ISLAND_HEIGHT, TextureOptions.BILINEAR);			
				ITextureRegion textureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this.context, "island_"+j+".png", 0, 0);
				textureAtlas.load();
				sIslandTextureRegions.add(textureRegion);
			}
		}		
		
		if(skyTextureRegion == null) {
			BitmapTextureAtlas sTexture = new BitmapTextureAtlas(tManager, 2*this.cameraWidth, this.cameraHeight, TextureOptions.BILINEAR);			
			skyTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sTexture, this.context, "sky_parallax.png", 0, 0);
			sTexture.load();
		}
		
		if(jetButtonRegion == null) {
			// For a buildable atlas, createTiledFromAsset only registers the image as a source.
			// build packs it, with zero spacing and padding in the BlackPawn builder, and load
			// then uploads it. If build throws, Debug.e logs it and load is skipped, while the
			// field already holds the region.
			BuildableBitmapTextureAtlas jetButtonTexture = new BuildableBitmapTextureAtlas(tManager, JET_ATLAS_WIDTH, JET_ATLAS_HEIGHT, TextureOptions.BILINEAR);			
			jetButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(jetButtonTexture, this.context, "jet_button.png", BUTTON_ATLAS_COLS, BUTTON_ATLAS_ROWS);
			try {
				jetButtonTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				jetButtonTexture.load();
			} catch (TextureAtlasBuilderException e) { Debug.e(e); }
		}
		
		if(fireButtonRegion == null) {
			BuildableBitmapTextureAtlas fireButtonTexture = new BuildableBitmapTextureAtlas(tManager, FIRE_ATLAS_WIDTH, FIRE_ATLAS_HEIGHT, TextureOptions.BILINEAR);			
			// Three rows are passed as a literal here, so the 185 by 390 atlas gives three 185 by
			// 130 frames.
			fireButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(fireButtonTexture, this.context, "fire_button.png", BUTTON_ATLAS_COLS, 3);
			try {
				fireButtonTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				fireButtonTexture.load();
			} catch (TextureAtlasBuilderException e) { Debug.e(e); }
		}
		
		if(moveButtonRegion == null) {
			BuildableBitmapTextureAtlas moveButtonTexture = new BuildableBitmapTextureAtlas(tManager, MOVE_ATLAS_WIDTH, MOVE_ATLAS_HEIGHT, TextureOptions.BILINEAR);			
			moveButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(moveButtonTexture, this.context, "move_button.png", BUTTON_ATLAS_COLS, BUTTON_ATLAS_ROWS);
			try {
				moveButtonTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				moveButtonTexture.load();
			} catch (TextureAtlasBuilderException e) { Debug.e(e); }
		}
		
		if(nextButtonRegion == null) {
			BuildableBitmapTextureAtlas nextButtonTexture = new BuildableBitmapTextureAtlas(tManager, DLG_BUTTON_WIDTH, DLG_BUTTON_HEIGHT, TextureOptions.BILINEAR);			
			nextButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(nextButtonTexture, this.context, "next_button.png", BUTTON_ATLAS_COLS, BUTTON_ATLAS_ROWS);
			try {				
				nextButtonTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				nextButtonTexture.load();
			} catch (TextureAtlasBuilderException e) { Debug.e(e); }
		}
		
		if(dSingleTextureRegion == null) {
			BitmapTextureAtlas dlgSingleTexture = new BitmapTextureAtlas(tManager, DIALOG_WIDTH, DIALOG_HEIGHT, TextureOptions.BILINEAR);			
			dSingleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(dlgSingleTexture, this.context, "dlg_s_back.png", 0, 0);
			dlgSingleTexture.load();
		}
		
		if(backButtonRegion == null) {
			BuildableBitmapTextureAtlas backButtonTexture = new BuildableBitmapTextureAtlas(tManager, DLG_BUTTON_WIDTH, DLG_BUTTON_HEIGHT, TextureOptions.BILINEAR);			
			backButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(backButtonTexture, this.context, "back_button.png", BUTTON_ATLAS_COLS, BUTTON_ATLAS_ROWS);
			try {				
				backButtonTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				backButtonTexture.load();
			} catch (TextureAtlasBuilderException e) { Debug.e(e); }
		}
		
		if(bluePlaneRegion == null) {
			BuildableBitmapTextureAtlas bluePlaneTexture = new BuildableBitmapTextureAtlas(tManager, PLANE_ATLAS_WIDTH, PLANE_ATLAS_HEIGHT, TextureOptions.BILINEAR);			
			bluePlaneRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bluePlaneTexture, this.context, "plane_blue.png", PLANE_ATLAS_COLS, PLANE_ATLAS_ROWS);
			try {				
				bluePlaneTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				bluePlaneTexture.load();
			} catch (TextureAtlasBuilderException e) { Debug.e(e); }
		}
		
		if(redPlaneRegion == null) {
			BuildableBitmapTextureAtlas redPlaneTexture = new BuildableBitmapTextureAtlas(tManager, PLANE_ATLAS_WIDTH, PLANE_ATLAS_HEIGHT, TextureOptions.BILINEAR);			
			redPlaneRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(redPlaneTexture, this.context, "plane_red.png", PLANE_ATLAS_COLS, PLANE_ATLAS_ROWS);
			try {				
				redPlaneTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				redPlaneTexture.load();
			} catch (TextureAtlasBuilderException e) { Debug.e(e); }
		}
		
		if(flameTextureRegion == null) {
			BuildableBitmapTextureAtlas flameTexture = new BuildableBitmapTextureAtlas(tManager, FLAME_ATLAS_WIDTH, FLAME_ATLAS_HEIGHT, TextureOptions.BILINEAR);			
			flameTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(flameTexture, this.context, "flame.png", FLAME_ATLAS_COLS, FLAME_ATLAS_ROWS);
			try {				
				flameTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				flameTexture.load();
			} catch (TextureAtlasBuilderException e) { Debug.e(e); }
		}
		
		if(launcherTextureRegion == null) {
			BuildableBitmapTextureAtlas launcherTexture = new BuildableBitmapTextureAtlas(tManager, LAUNCHER_ATLAS_WIDTH, LAUNCHER_ATLAS_HEIGHT, TextureOptions.BILINEAR);			
			launcherTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(launcherTexture, this.context, "launcher.png", LAUNCHER_ATLAS_COLS, LAUNCHER_ATLAS_ROWS);
			try {				
				launcherTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				launcherTexture.load();
			} catch (TextureAtlasBuilderException e) { Debug.e(e); }
		}
		
		if(rocketTextureRegion == null) {
			BuildableBitmapTextureAtlas rocketTexture = new BuildableBitmapTextureAtlas(tManager, ROCKET_ATLAS_WIDTH, ROCKET_ATLAS_HEIGHT, TextureOptions.BILINEAR);			
			rocketTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(rocketTexture, this.context, "rocket.png", ROCKET_ATLAS_COLS, ROCKET_ATLAS_ROWS);
			try {				
				rocketTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				rocketTexture.load();
			} catch (TextureAtlasBuilderException e) { Debug.e(e); }
		}
		
		if(expTextureRegion == null) {
			BuildableBitmapTextureAtlas expTexture = new BuildableBitmapTextureAtlas(tManager, EXP_ATLAS_WIDTH, EXP_ATLAS_HEIGHT, TextureOptions.BILINEAR);			
			expTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(expTexture, this.context, "explosion.png", EXP_ATLAS_COLS, EXP_ATLAS_ROWS);
			try {				
				expTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				expTexture.load();
			} catch (TextureAtlasBuilderException e) { Debug.e(e); }
		}
		
		if(targetRegion == null) {
			BuildableBitmapTextureAtlas targetTexture = new BuildableBitmapTextureAtlas(tManager, TARGET_ATLAS_WIDTH, TARGET_ATLAS_HEIGHT, TextureOptions.BILINEAR);			
			targetRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(targetTexture, this.context, "target.png", TARGET_ATLAS_COLS, TARGET_ATLAS_ROWS);
			try {				
				targetTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				targetTexture.load();
			} catch (TextureAtlasBuilderException e) { Debug.e(e); }
		}
		
		if(blueDigitsRegion == null) {
			BuildableBitmapTextureAtlas blueDigitsTexture = new BuildableBitmapTextureAtlas(tManager, DIGITS_ATLAS_WIDTH, DIGITS_ATLAS_HEIGHT, TextureOptions.BILINEAR);			
			blueDigitsRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(blueDigitsTexture, this.context, "blue_digits.png", DIGITS_ATLAS_COLS, DIGITS_ATLAS_ROWS);
			try {				
				blueDigitsTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				blueDigitsTexture.load();
			} catch (TextureAtlasBuilderException e) { Debug.e(e); }
		}
		
		if(redDigitsRegion == null) {
			BuildableBitmapTextureAtlas redDigitsTexture = new BuildableBitmapTextureAtlas(tManager, DIGITS_ATLAS_WIDTH, DIGITS_ATLAS_HEIGHT, TextureOptions.BILINEAR);			
			redDigitsRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(redDigitsTexture, this.context, "red_digits.png", DIGITS_ATLAS_COLS, DIGITS_ATLAS_ROWS);
			try {				
				redDigitsTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				redDigitsTexture.load();
			} catch (TextureAtlasBuilderException e) { Debug.e(e); }
		}
		
		if(roundTitleRegion == null) {
			BuildableBitmapTextureAtlas titleTexture = new BuildableBitmapTextureAtlas(tManager, TITLE_ATLAS_WIDTH, TITLE_ATLAS_HEIGHT, TextureOptions.BILINEAR);			
			roundTitleRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(titleTexture, this.context, "round_title.png", TITLE_ATLAS_COLS, TITLE_ATLAS_ROWS);
			try {				
				titleTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				titleTexture.load();
			} catch (TextureAtlasBuilderException e) { Debug.e(e); }
		}
		
		if(barTextureRegion == null) {
			BitmapTextureAtlas barTexture = new BitmapTextureAtlas(tManager, BAR_WIDTH, BAR_HEIGHT, TextureOptions.BILINEAR);			
			barTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(barTexture, this.context, "bar.png", 0, 0);
			barTexture.load();
		}
			
		// Puts back the base path saved on entry, so the menu and game folders do not remain set
		// after loading.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
	}
	
	/**
	 * Frees menu textures, including both gates, then game textures, sounds and the font. Music
	 * and the preloader background are left as they are.
	 */
	public static void unloadGameResources(){
		getInstance().unloadMenuTextures();
		getInstance().unloadGameTextures();
		getInstance().unloadSounds();
		getInstance().unloadFonts();
	}
	
private void unloadGameTextures(){

		// Every block follows the same pattern: it runs only when the field is set and its texture
		// is on the hardware, unloads the texture, then sets the field to null so the next load
		// recreates it.
		if (landTextureRegion != null && landTextureRegion.getTexture().isLoadedToHardware()) {
			landTextureRegion.getTexture().unload();
			landTextureRegion = null;
		}
		
		if (skyTextureRegion != null && skyTextureRegion.getTexture().isLoadedToHardware()) {
			skyTextureRegion.getTexture().unload();
			skyTextureRegion = null;
		}
		
		if (dialogTextureRegion != null && dialogTextureRegion.getTexture().isLoadedToHardware()) {
			dialogTextureRegion.getTexture().unload();
			dialogTextureRegion = null;
		}
		
		if(jetButtonRegion != null && jetButtonRegion.getTexture().isLoadedToHardware()) {
			jetButtonRegion.getTexture().unload();
			jetButtonRegion = null;
		}
		
		if(fireButtonRegion != null && fireButtonRegion.getTexture().isLoadedToHardware()) {
			fireButtonRegion.getTexture().unload();
			fireButtonRegion = null;
		}
		
		if(moveButtonRegion != null && moveButtonRegion.getTexture().isLoadedToHardware()) {
			moveButtonRegion.getTexture().unload();
			moveButtonRegion = null;
		}
		
		if(nextButtonRegion != null && nextButtonRegion.getTexture().isLoadedToHardware()) {
			nextButtonRegion.getTexture().unload();
			nextButtonRegion = null;
		}
		
		if(bluePlaneRegion != null && bluePlaneRegion.getTexture().isLoadedToHardware()) {
			bluePlaneRegion.getTexture().unload();
			bluePlaneRegion = null;
		}
		
		if(redPlaneRegion != null && redPlaneRegion.getTexture().isLoadedToHardware()) {
			redPlaneRegion.getTexture().unload();
			redPlaneRegion = null;
		}
		
		if(flameTextureRegion != null && flameTextureRegion.getTexture().isLoadedToHardware()) {
			flameTextureRegion.getTexture().unload();
			flameTextureRegion = null;
		}
		
		if(launcherTextureRegion != null && launcherTextureRegion.getTexture().isLoadedToHardware()) {
			launcherTextureRegion.getTexture().unload();
			launcherTextureRegion = null;
		}
		
		if(rocketTextureRegion != null && rocketTextureRegion.getTexture().isLoadedToHardware()) {
			rocketTextureRegion.getTexture().unload();
			rocketTextureRegion = null;
		}
		
		if(smokeTextureRegion != null && smokeTextureRegion.getTexture().isLoadedToHardware()) {
			smokeTextureRegion.getTexture().unload();
			smokeTextureRegion = null;
		}
		
		if(expTextureRegion != null && expTextureRegion.getTexture().isLoadedToHardware()) {
			expTextureRegion.getTexture().unload();
			expTextureRegion = null;
		}
		
		if(dSingleTextureRegion != null && dSingleTextureRegion.getTexture().isLoadedToHardware()) {
			dSingleTextureRegion.getTexture().unload();
			dSingleTextureRegion = null;
		}
		
		if(backButtonRegion != null && backButtonRegion.getTexture().isLoadedToHardware()) {
			backButtonRegion.getTexture().unload();
			backButtonRegion = null;
		}
		
		if(targetRegion != null && targetRegion.getTexture().isLoadedToHardware()) {
			targetRegion.getTexture().unload();
			targetRegion = null;
		}
		
		if(hitMessageRegion != null && hitMessageRegion.getTexture().isLoadedToHardware()) {
			hitMessageRegion.getTexture().unload();
			hitMessageRegion = null;
		}
		
		if(blueDigitsRegion != null && blueDigitsRegion.getTexture().isLoadedToHardware()) {
			blueDigitsRegion.getTexture().unload();
			blueDigitsRegion = null;
		}
		
		if(redDigitsRegion != null && redDigitsRegion.getTexture().isLoadedToHardware()) {
			redDigitsRegion.getTexture().unload();
			redDigitsRegion = null;
		}
		
		if(roundTitleRegion != null && roundTitleRegion.getTexture().isLoadedToHardware()) {
			roundTitleRegion.getTexture().unload();
			roundTitleRegion = null;
		}
		
		if(barTextureRegion != null && barTextureRegion.getTexture().isLoadedToHardware()) {
			barTextureRegion.getTexture().unload();
			barTextureRegion = null;
		}
		
		// Each island texture is unloaded only if it is on the hardware, but the list is cleared
		// and set to null in every case, so loadGameTextures later builds all of them again.
		if(islandTextureRegions != null) {
			for(ITextureRegion region: islandTextureRegions) {
				if(region.getTexture().isLoadedToHardware()) {
					region.getTexture().unload();					
				}
			}			
			islandTextureRegions.clear();
			islandTextureRegions = null;
		}
		
		if(sIslandTextureRegions != null) {
			for(ITextureRegion region: sIslandTextureRegions) {
				if(region.getTexture().isLoadedToHardware()) {
					region.getTexture().unload();					
				}
			}			
			sIslandTextureRegions.clear();
			sIslandTextureRegions = null;
		}
	}
	/**
	 * Besides the menu textures, this also frees the left and right gate regions, which are
	 * created by loadPreloaderTextures.
	 */
	private void unloadMenuTextures() {

		if (menuTextureRegion != null && menuTextureRegion.getTexture().isLoadedToHardware()) {
			menuTextureRegion.getTexture().unload();
			menuTextureRegion = null;
		}

		if (duelButtonRegion != null && duelButtonRegion.getTexture().isLoadedToHardware()) {
			duelButtonRegion.getTexture().unload();
			duelButtonRegion = null;
		}
		
		if (trainingButtonRegion != null && trainingButtonRegion.getTexture().isLoadedToHardware()) {
			trainingButtonRegion.getTexture().unload();
			trainingButtonRegion = null;
		}
		
		if (shopButtonRegion != null && shopButtonRegion.getTexture().isLoadedToHardware()) {
			shopButtonRegion.getTexture().unload();
			shopButtonRegion = null;
		}
		
		if (musicOnRegion != null && musicOnRegion.getTexture().isLoadedToHardware()) {
			musicOnRegion.getTexture().unload();
			musicOnRegion = null;
		}
		
		if (musicOffRegion != null && musicOffRegion.getTexture().isLoadedToHardware()) {
			musicOffRegion.getTexture().unload();
			musicOffRegion = null;
		}
		
		if (soundOnRegion != null && soundOnRegion.getTexture().isLoadedToHardware()) {
			soundOnRegion.getTexture().unload();
			soundOnRegion = null;
		}
		
		if (soundOffRegion != null && soundOffRegion.getTexture().isLoadedToHardware()) {
			soundOffRegion.getTexture().unload();
			soundOffRegion = null;
		}
		
		if (lGateTextureRegion != null && lGateTextureRegion.getTexture().isLoadedToHardware()) {
			lGateTextureRegion.getTexture().unload();
			lGateTextureRegion = null;
		}
		
		if (rGateTextureRegion != null && rGateTextureRegion.getTexture().isLoadedToHardware()) {
			rGateTextureRegion.getTexture().unload();
			rGateTextureRegion = null;
		}
		
	}	
	
	/**
	 * Загрузка текстур меню.
	 */
	private void loadMenuTextures(){
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(MENU_PATH);
		TextureManager tManager = this.engine.getTextureManager();
		
		// The menu background atlas matches the camera size exactly.
		if(menuTextureRegion == null) {
			BitmapTextureAtlas mTexture = new BitmapTextureAtlas(tManager, this.cameraWidth, this.cameraHeight, TextureOptions.BILINEAR);			
			menuTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTexture, this.context, "menu_back.jpg", 0, 0);
			mTexture.load();
		}
		
		if(duelButtonRegion == null) {
			BuildableBitmapTextureAtlas duelButtonTexture = new BuildableBitmapTextureAtlas(tManager, BUTTON_ATLAS_WIDTH, BUTTON_ATLAS_HEIGHT, TextureOptions.BILINEAR);			
			duelButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(duelButtonTexture, this.context, "duel_button.png", BUTTON_ATLAS_COLS, BUTTON_ATLAS_ROWS);
			try {
				duelButtonTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				duelButtonTexture.load();
			} catch (final TextureAtlasBuilderException e) { Debug.e(e); }
		}
		
		if(trainingButtonRegion == null) {
			BuildableBitmapTextureAtlas trainingButtonTexture = new BuildableBitmapTextureAtlas(tManager, BUTTON_ATLAS_WIDTH, BUTTON_ATLAS_HEIGHT, TextureOptions.BILINEAR);			
			trainingButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(trainingButtonTexture, this.context, "training_button.png", BUTTON_ATLAS_COLS, BUTTON_ATLAS_ROWS);
			try {
				trainingButtonTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				trainingButtonTexture.load();
			} catch (final TextureAtlasBuilderException e) { Debug.e(e); }
		}
		
		if(shopButtonRegion == null) {
			// The width comes from the menu button atlas and the height from the fire button
			// atlas, so with 3 rows each frame is 430 by 130.
			BuildableBitmapTextureAtlas shopButtonTexture = new BuildableBitmapTextureAtlas(tManager, BUTTON_ATLAS_WIDTH, FIRE_ATLAS_HEIGHT, TextureOptions.BILINEAR);			
			shopButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(shopButtonTexture, this.context, "shop_button.png", BUTTON_ATLAS_COLS, 3);
			try {
				shopButtonTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				shopButtonTexture.load();
			} catch (final TextureAtlasBuilderException e) { Debug.e(e); }
		}
		
		if(musicOnRegion == null) {
			BuildableBitmapTextureAtlas musicOnTexture = new BuildableBitmapTextureAtlas(tManager, S_BUTTON_ATLAS_WIDTH, S_BUTTON_ATLAS_HEIGHT, TextureOptions.BILINEAR);			
			musicOnRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(musicOnTexture, this.context, "music_on.png", BUTTON_ATLAS_COLS, BUTTON_ATLAS_ROWS);
			try {
				musicOnTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				musicOnTexture.load();
			} catch (final TextureAtlasBuilderException e) { Debug.e(e); }
		}
		
		if(musicOffRegion == null) {
			BuildableBitmapTextureAtlas musicOffTexture = new BuildableBitmapTextureAtlas(tManager, S_BUTTON_ATLAS_WIDTH, S_BUTTON_ATLAS_HEIGHT, TextureOptions.BILINEAR);			
			musicOffRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(musicOffTexture, this.context, "music_off.png", BUTTON_ATLAS_COLS, BUTTON_ATLAS_ROWS);
			try {
				musicOffTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				musicOffTexture.load();
			} catch (final TextureAtlasBuilderException e) { Debug.e(e); }
		}
		
		if(soundOnRegion == null) {
			BuildableBitmapTextureAtlas soundOnTexture = new BuildableBitmapTextureAtlas(tManager, S_BUTTON_ATLAS_WIDTH, S_BUTTON_ATLAS_HEIGHT, TextureOptions.BILINEAR);			
			soundOnRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(soundOnTexture, this.context, "sound_on.png", BUTTON_ATLAS_COLS, BUTTON_ATLAS_ROWS);
			try {
				soundOnTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				soundOnTexture.load();
			} catch (final TextureAtlasBuilderException e) { Debug.e(e); }
		}
		
		if(soundOffRegion == null) {
			BuildableBitmapTextureAtlas soundOffTexture = new BuildableBitmapTextureAtlas(tManager, S_BUTTON_ATLAS_WIDTH, S_BUTTON_ATLAS_HEIGHT, TextureOptions.BILINEAR);			
			soundOffRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(soundOffTexture, this.context, "sound_off.png", BUTTON_ATLAS_COLS, BUTTON_ATLAS_ROWS);
			try {
				soundOffTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				soundOffTexture.load();
			} catch (final TextureAtlasBuilderException e) { Debug.e(e); }
		}
			
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
	}
	
	/**
	 * Загрузка текстур прелоадера.
	 */
	private void loadPreloaderTextures(){
		// The background atlas takes the texture manager straight from the engine; the local
		// tManager is fetched only afterwards, for the gates.
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(PRELOAD_PATH);
		
		if (preloaderTextureRegion == null) {
			final BitmapTextureAtlas texture = new BitmapTextureAtlas(this.engine.getTextureManager(), this.cameraWidth, this.cameraHeight, TextureOptions.BILINEAR);			
			preloaderTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, this.context, "preloader_back.jpg", 0, 0);
			texture.load();
		}
		TextureManager tManager = this.engine.getTextureManager();
		
		if(lGateTextureRegion == null) {
			// Each gate is 360 wide and as tall as the camera.
			BitmapTextureAtlas lgTexture = new BitmapTextureAtlas(tManager, LEFT_GATE_WIDTH, this.cameraHeight, TextureOptions.BILINEAR);			
			lGateTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(lgTexture, this.context, "left_gate.png", 0, 0);
			lgTexture.load();
		}
		
		if(rGateTextureRegion == null) {
			BitmapTextureAtlas rgTexture = new BitmapTextureAtlas(tManager, RIGHT_GATE_WIDTH, this.cameraHeight, TextureOptions.BILINEAR);			
			rGateTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(rgTexture, this.context, "right_gate.png", 0, 0);
			rgTexture.load();
		}		
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
	}
	/**
	 * Frees only the background region; the gates are freed by unloadMenuTextures.
	 */
	private void unloadPreloaderTextures() {
		if (preloaderTextureRegion != null && preloaderTextureRegion.getTexture().isLoadedToHardware()) {
			preloaderTextureRegion.getTexture().unload();
			preloaderTextureRegion = null;
		}
	}

	/**
	 * Загрузка звуков.
	 */
	private void loadSounds(){
		// SoundFactory's base path is set here and not restored. For each sound an IOException is
		// logged at verbose level, and the field stays null, so callers have to allow for a null
		// sound.
		SoundFactory.setAssetBasePath("sfx/");
		if(clickSound==null){
			try {
				clickSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "click.ogg");
			} catch (final IOException e) {
				Log.v("Sounds Load", "Exception: " + e.getMessage());
			}
		}
		
		if(jetSound1==null){
			try {
				jetSound1 = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "jet.ogg");
				// Looping is set once at creation and stays on for the object's whole life.
				jetSound1.setLooping(true);
			} catch (final IOException e) {
				Log.v("Sounds Load", "Exception: " + e.getMessage());
			}
		}
		
		if(jetSound2==null){
			try {
				jetSound2 = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "jet.ogg");
				jetSound2.setLooping(true);
			} catch (final IOException e) {
				Log.v("Sounds Load", "Exception: " + e.getMessage());
			}
		}
		
		if(rocketSound==null){
			try {
				rocketSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "rocket.ogg");			
			} catch (final IOException e) {
				Log.v("Sounds Load", "Exception: " + e.getMessage());
			}
		}
		
		if(expSound==null){
			try {
				expSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "exp.ogg");			
			} catch (final IOException e) {
				Log.v("Sounds Load", "Exception: " + e.getMessage());
			}
		}
		
		if(dlgSound==null){
			try {
				dlgSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "dialog.ogg");			
			} catch (final IOException e) {
				Log.v("Sounds Load", "Exception: " + e.getMessage());
			}
		}	
		
		if(cashSound==null){
			try {
				cashSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "cash.ogg");			
			} catch (final IOException e) {
				Log.v("Sounds Load", "Exception: " + e.getMessage());
			}
		}	
	}
	private void unloadSounds()
	{
		// Each sound is handled only if it is set and loaded: it is stopped, removed from the
		// engine's sound manager, then set to null so loadSounds can create it again.
		if (clickSound != null && clickSound.isLoaded()) {			
			clickSound.stop();
			engine.getSoundManager().remove(clickSound);
			clickSound = null;
		}
		
		if (jetSound1 != null && jetSound1.isLoaded()) {			
			jetSound1.stop();
			engine.getSoundManager().remove(jetSound1);
			jetSound1 = null;
		}
		
		if (jetSound2 != null && jetSound2.isLoaded()) {			
			jetSound2.stop();
			engine.getSoundManager().remove(jetSound2);
			jetSound2 = null;
		}
		
		if (rocketSound != null && rocketSound.isLoaded()) {			
			rocketSound.stop();
			engine.getSoundManager().remove(rocketSound);
			rocketSound = null;
		}
		
		if (expSound != null && expSound.isLoaded()) {			
			expSound.stop();
			engine.getSoundManager().remove(expSound);
			expSound = null;
		}
		
		if (dlgSound != null && dlgSound.isLoaded()) {			
			dlgSound.stop();
			engine.getSoundManager().remove(dlgSound);
			dlgSound = null;
		}
		
		if (cashSound != null && cashSound.isLoaded()) {			
			cashSound.stop();
			engine.getSoundManager().remove(cashSound);
			cashSound = null;
		}
	}

	/**
	 * Загрузка шрифта.
	 */
	private void loadFonts() {
		// The font is drawn into a 512 by 512 atlas at size 50 with antialiasing on; the colour
		// argument -1 is a packed ARGB int with every bit set, which is opaque white.
		// FontFactory's base path is left at fonts/ afterwards.
		if(gameFont == null) {		
			BitmapTextureAtlas fontAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
			FontFactory.setAssetBasePath("fonts/");
			gameFont = FontFactory.createFromAsset(this.engine.getFontManager(), fontAtlas, this.context.getAssets(), "virgo.ttf", FONT_SIZE, true, -1);
			gameFont.load();
		}
	}
	
	private void unloadFonts() {
		// Unlike the texture and sound blocks, this unloads without checking whether the font is
		// loaded, then sets the field to null so loadFonts creates it again.
		if (gameFont != null) {
			gameFont.unload();
			gameFont = null;
		}
	}
	
}
