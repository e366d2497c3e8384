package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fentavio.appsprize.ui.MainViewModelHandler

import kotlinx.coroutines.flow.StateFlow

class MainViewModel(
    inventoryRepository: AppInventoryRepository,
    private val handler: MainViewModelHandler
) : ViewModel() {

    val offers: StateFlow<List<PlaytimeOffer>> = inventoryRepository.offers

    class Factory(
        private val inventoryRepository: AppInventoryRepository,
        private val handler: MainViewModelHandler
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = MainViewModel(inventoryRepository, handler) as T
    }
}
