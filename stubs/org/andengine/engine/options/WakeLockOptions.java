// Stand-in for AndEngine (org.andengine), which can't run here: how the activity keeps the screen on.
package org.andengine.engine.options;

import android.view.WindowManager;

public enum WakeLockOptions {
	SCREEN_ON(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	private final int mWindowFlags;

	WakeLockOptions(int pWindowFlags) {
		mWindowFlags = pWindowFlags;
	}

	public int getWindowFlags() {
		return mWindowFlags;
	}
}
