// Stand-in for AndEngine (org.andengine), which can't run here: the camera fills the whole view, which
// Engine.onTouch follows when it scales touches to camera coordinates.
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
