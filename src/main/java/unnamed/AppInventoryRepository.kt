/*
 * Parses the server's JSON array of playtime offers into allOffers. It then publishes, through a
 * StateFlow, only the offers whose id is not in the blocked set kept in SharedPreferences. Both
 * load and block end in publish.
 */
package unnamed

import android.content.Context

import com.fentavio.appsprize.server.AppsPrizeServer

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

data class PlaytimeOffer(val id: String, val name: String, val coins: Int, val minutes: Int)

// The playtime offers, less the apps that are blocked (kept across restarts)
class AppInventoryRepository(context: Context) {

    private val preferences = context.getSharedPreferences("apps_prize", Context.MODE_PRIVATE)
    private var allOffers = emptyList<PlaytimeOffer>()
    private val _offers = MutableStateFlow(emptyList<PlaytimeOffer>())
    val offers: StateFlow<List<PlaytimeOffer>> = _offers

    fun load(userId: String) {
        val json = AppsPrizeServer.getOffers(userId)
        allOffers = (0 until json.length()).map { i ->
            json.getJSONObject(i).run {
                // getString and getInt throw JSONException on a missing or mistyped key. That
                // aborts the whole load and leaves the previously published list in place.
                PlaytimeOffer(getString("id"), getString("name"), getInt("coins"), getInt("minutes"))
            }
        }
        publish()
    }

    fun block(appIds: List<String>) {
        // The + builds a new set and leaves the one getStringSet returned unchanged, as
        // SharedPreferences requires. Duplicate ids merge into one entry.
        preferences.edit().putStringSet(KEY_BLOCKED, blockedIds() + appIds).apply()
        publish()
    }

    private fun blockedIds(): Set<String> = preferences.getStringSet(KEY_BLOCKED, null) ?: emptySet()

    private fun publish() {
        val blocked = blockedIds()
        _offers.value = allOffers.filter { it.id !in blocked }
    }

    private companion object {
        const val KEY_BLOCKED = "blocked_apps"
    }
}
