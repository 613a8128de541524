// Stand-in for AndEngine (org.andengine), which can't run here: something a scene hands touches to.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
	/** Whether the scene point lies in the area. */
	boolean contains(float pX, float pY);

	boolean isVisible();

	float[] convertSceneToLocalCoordinates(float pX, float pY);

	/** Returns whether the area took the touch. */
	boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
