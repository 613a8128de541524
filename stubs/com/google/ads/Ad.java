// Stand-in for the Google AdMob SDK (com.google.ads), an ad service not rebuilt here: an ad.
package com.google.ads;

public interface Ad {
}
