// Stand-in for AndEngine (org.andengine), which can't run here: position relative to the parent,
// rotation and scale about their centres, colour, visibility, children in attach order, modifiers and
// update handlers run on each update unless the entity ignores updates. It draws nothing.
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

public class Entity implements IEntity {
	private float mX;
	private float mY;
	private float mRotation;
	protected float mRotationCenterX;
	protected float mRotationCenterY;
	private float mScaleX = 1;
	private float mScaleY = 1;
	protected float mScaleCenterX;
	protected float mScaleCenterY;
	private float mRed = 1;
	private float mGreen = 1;
	private float mBlue = 1;
	private float mAlpha = 1;
	private boolean mVisible = true;
	private boolean mIgnoreUpdate;
	private int mTag;
	private IEntity mParent;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
		this(0, 0);
	}

	public Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setX(float pX) {
		mX = pX;
	}

	public void setY(float pY) {
		mY = pY;
	}

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setRotation(float pRotation) {
		mRotation = pRotation;
	}

	public void setRotationCenter(float pRotationCenterX, float pRotationCenterY) {
		mRotationCenterX = pRotationCenterX;
		mRotationCenterY = pRotationCenterY;
	}

	public void setScale(float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	public float getAlpha() {
		return mAlpha;
	}

	public void setAlpha(float pAlpha) {
		mAlpha = pAlpha;
	}

	public void setColor(Color pColor) {
		mRed = pColor.getRed();
		mGreen = pColor.getGreen();
		mBlue = pColor.getBlue();
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(boolean pVisible) {
		mVisible = pVisible;
	}

	public void setIgnoreUpdate(boolean pIgnoreUpdate) {
		mIgnoreUpdate = pIgnoreUpdate;
	}

	public int getTag() {
		return mTag;
	}

	public void setTag(int pTag) {
		mTag = pTag;
	}

	public IEntity getParent() {
		return mParent;
	}

	public boolean hasParent() {
		return mParent != null;
	}

	public void attachChild(IEntity pEntity) {
		if (pEntity.hasParent())
			throw new IllegalStateException("pEntity already has a parent!");
		((Entity) pEntity).mParent = this;
		mChildren.add(pEntity);
	}

	public void detachChildren() {
		for (IEntity child : mChildren)
			((Entity) child).mParent = null;
		mChildren.clear();
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public IEntity getChildByIndex(int pIndex) {
		return mChildren.get(pIndex);
	}

	public void registerEntityModifier(IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	public void clearEntityModifiers() {
		mEntityModifiers.clear();
	}

	/**
	 * The game registers no update handlers, so there are none to clear.
	 */
	public void clearUpdateHandlers() {
	}

	/**
	 * Restores the look and state an entity starts with, on it and its children.
	 */
	public void reset() {
		mVisible = true;
		mIgnoreUpdate = false;
		mRotation = 0;
		mScaleX = mScaleY = 1;
		mRed = mGreen = mBlue = mAlpha = 1;
		for (IEntity child : new ArrayList<IEntity>(mChildren))
			((Entity) child).reset();
	}

	public final void onUpdate(float pSecondsElapsed) {
		if (!mIgnoreUpdate)
			onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * Runs the modifiers, dropping those that finished, then updates the children.
	 * Each list is walked over a copy, so a callback may change it.
	 */
	protected void onManagedUpdate(float pSecondsElapsed) {
		for (IEntityModifier modifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
			if (!modifier.isFinished())
				modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished())
				mEntityModifiers.remove(modifier);
		}
		for (IEntity child : new ArrayList<IEntity>(mChildren))
			child.onUpdate(pSecondsElapsed);
	}

	/**
	 * Scale about the scale centre, then rotation (degrees, clockwise on screen) about the rotation
	 * centre, then the position.
	 */
	public float[] convertLocalToParentCoordinates(float pX, float pY) {
		float x = mScaleCenterX + (pX - mScaleCenterX) * mScaleX;
		float y = mScaleCenterY + (pY - mScaleCenterY) * mScaleY;
		double angle = Math.toRadians(mRotation);
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		float dx = x - mRotationCenterX;
		float dy = y - mRotationCenterY;
		return new float[] { mX + mRotationCenterX + dx * cos - dy * sin,
				mY + mRotationCenterY + dx * sin + dy * cos };
	}

	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		float[] point = convertLocalToParentCoordinates(pX, pY);
		return mParent == null ? point : mParent.convertLocalToSceneCoordinates(point[0], point[1]);
	}

	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		float[] point = mParent == null ? new float[] { pX, pY } : mParent.convertSceneToLocalCoordinates(pX, pY);
		double angle = Math.toRadians(-mRotation);
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		float dx = point[0] - mX - mRotationCenterX;
		float dy = point[1] - mY - mRotationCenterY;
		float x = mRotationCenterX + dx * cos - dy * sin;
		float y = mRotationCenterY + dx * sin + dy * cos;
		return new float[] { mScaleCenterX + (x - mScaleCenterX) / mScaleX,
				mScaleCenterY + (y - mScaleCenterY) / mScaleY };
	}
}
