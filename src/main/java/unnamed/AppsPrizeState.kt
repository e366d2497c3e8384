/*
 * A single process-wide flag observable as a StateFlow, starting false.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

object AppsPrizeState {
    // True while the offerwall screen is started
    val isForeground = MutableStateFlow(false)
}
