/*
 * Logging shorthands: strings log at info level, and any object logs at debug level under its
 * class name.
 */
package unnamed

import android.util.Log

fun String.logIt() {
    Log.i("AppsPrize", this)
}

fun Any.logDebug(message: String, tag: String = javaClass.simpleName) {
    Log.d(tag, message)
}
