// Stand-in for AndEngine (org.andengine), which can't run here: a font at a size, whose glyphs would go
// into its texture when loaded.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

public class Font {
	private final ITexture mTexture;
	private final float mSize;

	Font(ITexture pTexture, float pSize) {
		mTexture = pTexture;
		mSize = pSize;
	}

	public float getSize() {
		return mSize;
	}

	public void load() {
		mTexture.load();
	}

	public void unload() {
		mTexture.unload();
	}
}
