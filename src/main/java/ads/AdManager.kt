/*
 * Starts the Google Mobile Ads SDK, using the given activity as its context.
 */
package ads

import android.app.Activity
import com.google.android.gms.ads.MobileAds

object AdManager {
    fun initialize(activity: Activity) {
        MobileAds.initialize(activity)
    }
}
