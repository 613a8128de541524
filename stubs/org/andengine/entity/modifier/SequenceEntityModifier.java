// Stand-in for AndEngine (org.andengine), which can't run here: runs its modifiers one after another,
// handing the time one leaves over to the next, and finishes with the last.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {
	private final IEntityModifier[] mEntityModifiers;
	private int mCurrent;

	public SequenceEntityModifier(IEntityModifier... pEntityModifiers) {
		super(0, 0, 0, null);
		mEntityModifiers = pEntityModifiers;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		float used = 0;
		while (!mFinished && mCurrent < mEntityModifiers.length) {
			used += mEntityModifiers[mCurrent].onUpdate(pSecondsElapsed - used, pItem);
			if (!mEntityModifiers[mCurrent].isFinished())
				break;
			mCurrent++;
		}
		if (!mFinished && mCurrent == mEntityModifiers.length) {
			mFinished = true;
			onModifierFinished(pItem);
		}
		return used;
	}

	@Override
	protected void onSetValue(IEntity pItem, float pValue) {
	}
}
