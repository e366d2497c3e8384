/*
 * Collects stats events with their data in a list held by a StateFlow, which observers read
 * through events; the factory builds the view model with its handler.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fentavio.appsprize.ui.StatsViewModelHandler

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

enum class StatsEvent { Opened }

class StatsViewModel(private val handler: StatsViewModelHandler) : ViewModel() {

    private val _events = MutableStateFlow(emptyList<Pair<StatsEvent, Any?>>())
    val events: StateFlow<List<Pair<StatsEvent, Any?>>> = _events

    fun addEvent(event: StatsEvent, data: Any?) {
        // Assigning a new list instead of changing the old one makes the StateFlow emit, and
        // events are only ever added.
        _events.value += event to data
    }

    class Factory(private val handler: StatsViewModelHandler) : ViewModelProvider.Factory {
        /**
         * Ignores the requested class and always returns a StatsViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = StatsViewModel(handler) as T
    }
}
