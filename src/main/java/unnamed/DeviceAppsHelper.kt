/*
 * Collects, as a set, the package names of applications the package manager lists.
 */
package unnamed

import android.content.Context

class DeviceAppsHelper(private val context: Context) {

    fun installedAppIds(): Set<String> =
        context.packageManager.getInstalledApplications(0).map { it.packageName }.toSet()
}
