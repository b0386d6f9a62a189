/*
 * Turns each call into one Logger line. logEvent(context, "open", 3) logs "event open : 3", and
 * endEvent("open") logs "event open ended".
 */
package analytics

import android.content.Context
import logging.Logger

/**
 * Records app events in the log; no analytics service is connected.
 */
object Analytics {
    fun logEvent(context: Context?, name: String, value: Int) {
        Logger.log("event $name : $value")
    }

    fun endEvent(name: String) {
        Logger.log("event $name ended")
    }
}
