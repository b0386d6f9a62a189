/*
 * `instance` exposes the companion as a field for Java callers.
 */
package logging

import android.util.Log

/**
 * The app's debug log, under one tag.
 */
class Logger {
    companion object {
        private const val TAG = "Timeline"

        @JvmField
        val instance: Companion = this

        /**
         * With args, msg is a String.format pattern; without them it is logged as is, so a lone %
         * in it prints literally.
         */
        fun log(msg: Any?, vararg args: Any?) {
            Log.d(TAG, if (args.isEmpty()) msg.toString() else String.format(msg.toString(), *args))
        }

        fun error(throwable: Throwable?, msg: Any?) {
            Log.e(TAG, msg.toString(), throwable)
        }
    }
}
