// Stand-in for AndEngine (org.andengine), which can't run here: a texture, loaded or not. Nothing goes to
// a GPU.
package org.andengine.opengl.texture;

public interface ITexture {
	void load();

	void unload();

	boolean isLoadedToHardware();
}
