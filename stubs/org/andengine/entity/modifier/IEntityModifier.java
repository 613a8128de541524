// Stand-in for AndEngine (org.andengine), which can't run here: something that changes an entity over
// time.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public interface IEntityModifier {
	/**
	 * Advances by at most pSecondsElapsed and returns the seconds it used.
	 */
	float onUpdate(float pSecondsElapsed, IEntity pItem);

	boolean isFinished();
}
