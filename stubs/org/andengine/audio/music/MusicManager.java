// Stand-in for AndEngine (org.andengine), which can't run here: the engine's music manager, which music
// is made with.
package org.andengine.audio.music;

public class MusicManager {
}
