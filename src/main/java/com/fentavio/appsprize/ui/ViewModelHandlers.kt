/*
 * Holds the handler types the view models are built with; only ListViewModelHandler has behaviour,
 * and each installed-app query goes straight to the DeviceAppsHelper it was given, with nothing
 * cached.
 */
package com.fentavio.appsprize.ui

import androidx.lifecycle.LifecycleOwner

import java.lang.ref.WeakReference

import unnamed.DeviceAppsHelper

// What the view models reach outside themselves: the screen only reads the installed apps

class MainViewModelHandler(activity: AptActivity)

class StatsViewModelHandler(activity: AptActivity)

class ListViewModelHandler(
    activityReference: WeakReference<AptActivity>,
    private val appsHelper: DeviceAppsHelper,
    lifecycleOwner: LifecycleOwner
) {
    fun installedAppIds(): Set<String> = appsHelper.installedAppIds()
}
