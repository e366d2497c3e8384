/*
 * A per-application singleton that owns an AppInventoryRepository. It records whether init has
 * loaded that repository for a user, and blockApps forwards to it.
 */
package unnamed

import android.content.Context

class CoreRepository private constructor(private val context: Context) {

    val appInventoryRepository = AppInventoryRepository(context)

    var isInited = false
        private set

    // The host calls this for the signed-in user before it starts AptActivity
    fun init(userId: String) {
        appInventoryRepository.load(userId)
        // The flag turns true only after load returns, so a load that throws leaves it false.
        isInited = true
    }

    fun blockApps(appIds: List<String>) {
        appInventoryRepository.block(appIds)
    }

    companion object {
        private var instance: CoreRepository? = null

        // One per application
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): CoreRepository {
            val appContext = context.applicationContext
            // A cached instance is reused only for the same application context; otherwise a new
            // one is built and cached.
            return instance?.takeIf { it.context === appContext }
                ?: CoreRepository(appContext).also { instance = it }
        }
    }
}
