// Stand-in for AndEngine (org.andengine), which can't run here: the engine's sounds.
package org.andengine.audio.sound;

import java.util.ArrayList;

public class SoundManager {
	private final ArrayList<Sound> mSounds = new ArrayList<Sound>();

	void add(Sound pSound) {
		mSounds.add(pSound);
	}

	public void remove(Sound pSound) {
		mSounds.remove(pSound);
	}
}
