// Stand-in for AndEngine (org.andengine), which can't run here: a tiled sprite that steps through its
// tiles, once or in a loop, while it is updated, and tells its listener when a single run ends.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
	private boolean mAnimationRunning;
	private boolean mLoop;
	private long mFrameDuration;
	private float mAnimationSeconds;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void animate(long pFrameDurationEach, boolean pLoop) {
		animate(pFrameDurationEach, pLoop, null);
	}

	public void animate(long pFrameDurationEach, boolean pLoop, IAnimationListener pAnimationListener) {
		mFrameDuration = pFrameDurationEach;
		mLoop = pLoop;
		mAnimationListener = pAnimationListener;
		mAnimationSeconds = 0;
		mAnimationRunning = true;
		setCurrentTileIndex(0);
	}

	public boolean isAnimationRunning() {
		return mAnimationRunning;
	}

	public void stopAnimation() {
		mAnimationRunning = false;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (mAnimationRunning) {
			mAnimationSeconds += pSecondsElapsed;
			int frame = (int) (mAnimationSeconds * 1000 / mFrameDuration);
			if (frame >= getTileCount() && !mLoop) {
				mAnimationRunning = false;
				setCurrentTileIndex(getTileCount() - 1);
				if (mAnimationListener != null)
					mAnimationListener.onAnimationFinished(this);
			} else {
				setCurrentTileIndex(frame % getTileCount());
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * This listener has only the finish callback; AndEngine's listener also has start,
	 * frame-change and loop-finished callbacks, none of which this stub calls.
	 */
	public interface IAnimationListener {
		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
