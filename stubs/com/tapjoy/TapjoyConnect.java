// Stand-in for the Tapjoy SDK (com.tapjoy), an ad service not rebuilt here. MainActivity calls it only
// with its Tapjoy flag on, which it is not; it does nothing.
package com.tapjoy;

import android.content.Context;

public class TapjoyConnect {
	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
	}
}
