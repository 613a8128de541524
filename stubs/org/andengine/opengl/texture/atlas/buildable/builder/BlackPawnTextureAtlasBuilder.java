// Stand-in for AndEngine (org.andengine), which can't run here: packs the images into the atlas by
// splitting free rectangles, largest image first, and fails when one has no room.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, T extends BitmapTextureAtlas>
		implements ITextureAtlasBuilder<S, T> {
	private final int mBorderSpacing;
	private final int mSourceSpacing;
	private final int mSourcePadding;

	public BlackPawnTextureAtlasBuilder(int pTextureAtlasBorderSpacing, int pTextureAtlasSourceSpacing,
			int pTextureAtlasSourcePadding) {
		mBorderSpacing = pTextureAtlasBorderSpacing;
		mSourceSpacing = pTextureAtlasSourceSpacing;
		mSourcePadding = pTextureAtlasSourcePadding;
	}

	@Override
	public void build(T pTextureAtlas, List<S> pSources) throws TextureAtlasBuilderException {
		List<S> sources = new ArrayList<S>(pSources);
		Collections.sort(sources, new Comparator<S>() {
			@Override
			public int compare(S a, S b) {
				return b.getTextureWidth() * b.getTextureHeight() - a.getTextureWidth() * a.getTextureHeight();
			}
		});
		Node root = new Node(pTextureAtlas.getWidth() - 2 * mBorderSpacing + mSourceSpacing,
				pTextureAtlas.getHeight() - 2 * mBorderSpacing + mSourceSpacing);
		for (S source : sources) {
			int width = source.getTextureWidth() + 2 * mSourcePadding + mSourceSpacing;
			int height = source.getTextureHeight() + 2 * mSourcePadding + mSourceSpacing;
			// This only checks that each padded image fits: no position is kept or given to the
			// atlas, whereas AndEngine's builder places each source at the spot it finds.
			if (!root.insert(width, height))
				throw new TextureAtlasBuilderException("A " + source.getTextureWidth() + "x"
						+ source.getTextureHeight() + " image has no room in the " + pTextureAtlas.getWidth() + "x"
						+ pTextureAtlas.getHeight() + " atlas");
		}
	}

	private static class Node {
		private final int mWidth;
		private final int mHeight;
		private Node mFirst;
		private Node mSecond;
		private boolean mUsed;

		Node(int pWidth, int pHeight) {
			mWidth = pWidth;
			mHeight = pHeight;
		}

		boolean insert(int pWidth, int pHeight) {
			if (mFirst != null)
				return mFirst.insert(pWidth, pHeight) || mSecond.insert(pWidth, pHeight);
			if (mUsed || pWidth > mWidth || pHeight > mHeight)
				return false;
			if (pWidth == mWidth && pHeight == mHeight)
				return mUsed = true;
			if (mWidth - pWidth > mHeight - pHeight) {
				mFirst = new Node(pWidth, mHeight);
				mSecond = new Node(mWidth - pWidth, mHeight);
			} else {
				mFirst = new Node(mWidth, pHeight);
				mSecond = new Node(mWidth, mHeight - pHeight);
			}
			return mFirst.insert(pWidth, pHeight);
		}
	}
}
