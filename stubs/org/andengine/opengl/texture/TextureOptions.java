// Stand-in for AndEngine (org.andengine), which can't run here: how a texture would be filtered.
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();
}
