// Stand-in for AndEngine (org.andengine), which can't run here: the engine's font manager, which fonts
// are made with.
package org.andengine.opengl.font;

public class FontManager {
}
