// Stand-in for AndEngine (org.andengine), which can't run here: a region split into tiles; its size is
// a tile's.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	ITextureRegion getTextureRegion(int pTileIndex);

	int getTileCount();
}
