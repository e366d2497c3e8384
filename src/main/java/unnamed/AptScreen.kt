/*
 * Draws the playtime offers as a Compose list built from two flows: the offers from MainViewModel
 * and the installed ids from ListViewModel. A change in either flow recomposes the list, so the
 * installed labels follow both without any extra wiring.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object AptScreenConfig {
    val title = "Play and earn"
    val emptyText = "No offers right now"
}

// The playtime offers, each with its reward and whether the app is installed
@Composable
fun AptScreen(
    mainViewModel: MainViewModel,
    statsViewModel: StatsViewModel,
    listViewModel: ListViewModel,
    config: AptScreenConfig
) {
    val offers by mainViewModel.offers.collectAsState()
    val installedAppIds by listViewModel.installedAppIds.collectAsState()
    LazyColumn(Modifier.padding(16.dp)) {
        item { BasicText(config.title) }
        // When there are no offers, the empty text goes below the title. The items call after it
        // then adds no rows.
        if (offers.isEmpty()) item { BasicText(config.emptyText) }
        // Keys come from offer.id, so the ids must be unique because LazyColumn rejects a repeated
        // key. Keys also keep each row's state when the offers reorder.
        items(offers, key = { it.id }) { offer ->
            val state = if (offer.id in installedAppIds) "installed" else "not installed"
            BasicText("${offer.name}: ${offer.coins} coins for ${offer.minutes} min ($state)")
        }
    }
}
