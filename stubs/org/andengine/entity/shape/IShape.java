// Stand-in for AndEngine (org.andengine), which can't run here: an entity with an area.
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;

public interface IShape extends IEntity {
	float getWidth();

	float getHeight();

	/**
	 * Whether the two shapes overlap where they are seen, in scene coordinates. Hidden shapes collide
	 * too.
	 */
	boolean collidesWith(IShape pOtherShape);
}
