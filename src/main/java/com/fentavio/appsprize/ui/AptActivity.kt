/*
 * Hosts AptScreen, feeding it three view models that are each built lazily through
 * ViewModelProvider with a factory wrapping a handler tied to this activity. onCreate finishes the
 * activity when the core isn't initialised. Otherwise it logs an opened event and sets the
 * content. Lifecycle callbacks keep the shared AppsPrizeState foreground flag and the list view
 * model in step with visibility. A result launcher delivers each activity result to a callback
 * stored in a field.
 */
package com.fentavio.appsprize.ui

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider

import java.lang.ref.WeakReference

import unnamed.AppsPrizeState
import unnamed.AptScreen
import unnamed.AptScreenConfig
import unnamed.CoreRepository
import unnamed.DeviceAppsHelper
import unnamed.ListViewModel
import unnamed.MainViewModel
import unnamed.StatsEvent
import unnamed.StatsViewModel

class AptActivity : ComponentActivity() {

    private val mainViewModel by lazy {
        val inventoryRepository = CoreRepository.getInstance(applicationContext).appInventoryRepository
        ViewModelProvider(this, MainViewModel.Factory(inventoryRepository, MainViewModelHandler(this)))
            .get(MainViewModel::class.java)
    }
    private val statsViewModel by lazy {
        ViewModelProvider(this, StatsViewModel.Factory(StatsViewModelHandler(this)))
            .get(StatsViewModel::class.java)
    }
    private val listViewModel by lazy {
        // The list handler gets this weak reference and also the activity itself.
        val activityReference = WeakReference(this)
        val appsHelper = DeviceAppsHelper(applicationContext)
        ViewModelProvider(
            this,
            ListViewModel.Factory(ListViewModelHandler(activityReference, appsHelper, this))
        ).get(ListViewModel::class.java)
    }

    private var resultCallback: ((ActivityResult) -> Unit)? = null
    /**
     * Registration happens as the activity is constructed, which the activity result API needs
     * because it can't be done once the activity is started.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // The callback is one-shot: it is cleared after delivering the result
        resultCallback?.invoke(result)
        resultCallback = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val coreRepository = CoreRepository.getInstance(applicationContext)
        if (!coreRepository.isInited) {
            // Если ядро не было инициализировано, дальнейшая работа не имеет смысла
            finish()
            return
        }
        // Reached on every creation, including recreation after a configuration change, so the
        // event can be logged more than once per visit.
        statsViewModel.addEvent(StatsEvent.Opened, null)

        setContent {
            AptScreen(
                mainViewModel,
                statsViewModel,
                listViewModel,
                AptScreenConfig
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list is refreshed whenever the user returns to the screen.
        listViewModel.onForeground()
    }

    override fun onStart() {
        super.onStart()
        // The flag is true from onStart until onStop, so it covers a visible but paused activity
        // too.
        AppsPrizeState.isForeground.value = true
    }

    override fun onStop() {
        super.onStop()
        AppsPrizeState.isForeground.value = false
    }
}
