// Stand-in for AndEngine (org.andengine), which can't run here: the engine's texture manager, which the
// atlases are made with.
package org.andengine.opengl.texture;

public class TextureManager {
}
