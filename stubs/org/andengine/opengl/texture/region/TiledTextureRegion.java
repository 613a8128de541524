// Stand-in for AndEngine (org.andengine), which can't run here: tiles of a texture; create splits a
// rectangle into columns and rows, numbering the tiles row by row.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITiledTextureRegion {
	private final ITexture mTexture;
	private final ITextureRegion[] mTextureRegions;

	public TiledTextureRegion(ITexture pTexture, ITextureRegion... pTextureRegions) {
		mTexture = pTexture;
		mTextureRegions = pTextureRegions;
	}

	public static TiledTextureRegion create(ITexture pTexture, float pX, float pY, float pWidth, float pHeight,
			int pTileColumns, int pTileRows) {
		ITextureRegion[] tiles = new ITextureRegion[pTileColumns * pTileRows];
		float tileWidth = pWidth / pTileColumns;
		float tileHeight = pHeight / pTileRows;
		for (int row = 0; row < pTileRows; row++)
			for (int column = 0; column < pTileColumns; column++)
				tiles[row * pTileColumns + column] = new TextureRegion(pTexture, pX + column * tileWidth,
						pY + row * tileHeight, tileWidth, tileHeight);
		return new TiledTextureRegion(pTexture, tiles);
	}

	public ITextureRegion getTextureRegion(int pTileIndex) {
		return mTextureRegions[pTileIndex];
	}

	public int getTileCount() {
		return mTextureRegions.length;
	}

	/**
	 * Always tile 0's width and height; this stub keeps no current tile index, while AndEngine's
	 * TiledTextureRegion reports the current tile's size.
	 */
	public float getWidth() {
		return mTextureRegions[0].getWidth();
	}

	public float getHeight() {
		return mTextureRegions[0].getHeight();
	}

	public ITexture getTexture() {
		return mTexture;
	}
}
