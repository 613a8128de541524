// Stand-in for AndEngine (org.andengine), which can't run here: the engine's vertex buffer manager,
// which entities are made with.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
