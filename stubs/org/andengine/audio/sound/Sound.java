// Stand-in for AndEngine (org.andengine), which can't run here: a sound effect that keeps its state and
// makes no sound.
package org.andengine.audio.sound;

public class Sound {
	private boolean mPlaying;
	private boolean mLooping;

	public Sound(SoundManager pSoundManager) {
		pSoundManager.add(this);
	}

	public void play() {
		mPlaying = true;
	}

	public void stop() {
		mPlaying = false;
	}

	public void setLooping(boolean pLooping) {
		mLooping = pLooping;
	}

	public boolean isLoaded() {
		return true;
	}
}
