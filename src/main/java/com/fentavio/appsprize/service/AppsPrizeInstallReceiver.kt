/*
 * Lets a caller ask the copy of this receiver inside a chosen package to block a list of apps, and
 * handles that request on arrival. The companion's blockApps builds an explicit broadcast carrying
 * the IDs, and onReceive reads them back and hands them to CoreRepository.blockApps; any other
 * action is only logged.
 */
package com.fentavio.appsprize.service

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import unnamed.CoreRepository
import unnamed.logDebug
import unnamed.logIt

class AppsPrizeInstallReceiver : BroadcastReceiver() {

    companion object {
        private const val EXTRA_APP_PACKAGE_NAMES = "package_names"
        private const val ACTION_BLOCK_APP = "com.fentavio.appsprize.ACTION_BLOCK_APP"

        @JvmStatic
        fun blockApps(context: Context, packageName: String, blockIds: List<String>) {
            Intent().apply {
                // The explicit component delivers the broadcast only to this receiver class inside
                // packageName, which may be another app's package.
                component = ComponentName(packageName, AppsPrizeInstallReceiver::class.java.name)
                action = ACTION_BLOCK_APP
                // The list is copied because the extra must be an ArrayList.
                putStringArrayListExtra(EXTRA_APP_PACKAGE_NAMES, ArrayList(blockIds))
            }.also(context::sendBroadcast)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null || context == null) return

        when (intent.action) {
            ACTION_BLOCK_APP -> {
                val appsIds: List<String>? =
                    intent.getStringArrayListExtra(EXTRA_APP_PACKAGE_NAMES)?.toList()
                "AppsPrizeReceiver: try blocking $appsIds".logIt()
                // A missing extra means nothing is blocked, while an empty list is still passed
                // on.
                if (appsIds != null) {
                    val coreRepository = CoreRepository.getInstance(context)
                    coreRepository.blockApps(appsIds)
                }
            }

            else -> logDebug("AppsPrizeReceiver: Invalid action ${intent.action}", tag = "")
        }
    }
}
