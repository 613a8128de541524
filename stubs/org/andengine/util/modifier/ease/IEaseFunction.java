// Stand-in for AndEngine (org.andengine), which can't run here: the shape of a modifier's path.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	/**
	 * Share of the way from the start to the end value after pSecondsElapsed of pDuration.
	 */
	float getPercentage(float pSecondsElapsed, float pDuration);
}
