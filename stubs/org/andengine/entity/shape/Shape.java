// Stand-in for AndEngine (org.andengine), which can't run here: a rectangular entity that rotates and
// scales about its centre unless told otherwise, collides with other shapes and can be a touch area.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements IShape, ITouchArea {
	private float mWidth;
	private float mHeight;

	protected Shape(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
		setRotationCenter(pWidth / 2, pHeight / 2);
		mScaleCenterX = pWidth / 2;
		mScaleCenterY = pHeight / 2;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setWidth(float pWidth) {
		mWidth = pWidth;
	}

	@Override
	public boolean contains(float pX, float pY) {
		float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}

	private float[] getSceneCorners() {
		float[] corners = new float[8];
		float[][] local = { { 0, 0 }, { mWidth, 0 }, { mWidth, mHeight }, { 0, mHeight } };
		for (int i = 0; i < 4; i++) {
			float[] point = convertLocalToSceneCoordinates(local[i][0], local[i][1]);
			corners[2 * i] = point[0];
			corners[2 * i + 1] = point[1];
		}
		return corners;
	}

	/**
	 * Separating axes: the two quads overlap unless an edge normal of one of them parts them.
	 */
	@Override
	public boolean collidesWith(IShape pOtherShape) {
		float[] a = getSceneCorners();
		// In this stub, an IShape that is not a Shape, such as a line, makes this cast throw a
		// ClassCastException; AndEngine checks the other shape's type instead and returns false
		// for shapes it cannot test, rather than throwing.
		float[] b = ((Shape) pOtherShape).getSceneCorners();
		return !hasSeparatingAxis(a, a, b) && !hasSeparatingAxis(b, a, b);
	}

	private static boolean hasSeparatingAxis(float[] pEdges, float[] pA, float[] pB) {
		for (int i = 0; i < 4; i++) {
			int j = (i + 1) % 4;
			float axisX = pEdges[2 * j + 1] - pEdges[2 * i + 1];
			float axisY = pEdges[2 * i] - pEdges[2 * j];
			float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE, minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
			for (int k = 0; k < 4; k++) {
				float projectionA = pA[2 * k] * axisX + pA[2 * k + 1] * axisY;
				float projectionB = pB[2 * k] * axisX + pB[2 * k + 1] * axisY;
				minA = Math.min(minA, projectionA);
				maxA = Math.max(maxA, projectionA);
				minB = Math.min(minB, projectionB);
				maxB = Math.max(maxB, projectionB);
			}
			if (maxA < minB || maxB < minA)
				return true;
		}
		return false;
	}
}
