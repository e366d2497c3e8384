/*
 * Holds the set of installed app ids as a StateFlow for observers. The set starts empty and
 * changes only when onForeground asks the handler again. Factory builds the model with that
 * handler, because ViewModelProvider cannot pass constructor arguments itself.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fentavio.appsprize.ui.ListViewModelHandler

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ListViewModel(private val handler: ListViewModelHandler) : ViewModel() {

    private val _installedAppIds = MutableStateFlow(emptySet<String>())
    val installedAppIds: StateFlow<Set<String>> = _installedAppIds

    // The user may have installed or removed an offered app while away
    fun onForeground() {
        _installedAppIds.value = handler.installedAppIds()
    }

    class Factory(private val handler: ListViewModelHandler) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ListViewModel(handler) as T
    }
}
