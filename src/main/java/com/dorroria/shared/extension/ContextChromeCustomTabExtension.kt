/*
 * Finds an installed app that can open a given URL in a Custom Tab, apart from Chrome and this app
 * itself.
 */
package com.dorroria.shared.extension

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build

import androidx.browser.customtabs.CustomTabsService

fun Context.getCustomTabsPackageName(url: String): String {
    val customTabsPackages = mutableListOf<String>()
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    val pm: PackageManager = packageManager
    // From API 33 (TIRAMISU) the query takes a ResolveInfoFlags value; older versions take a plain
    // int flag.
    val activityList: List<ResolveInfo> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        pm.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(0))
    } else {
        pm.queryIntentActivities(intent, 0)
    }
    for (item in activityList) {
        // An activity that handles the URL is kept only if its package also answers the Custom
        // Tabs connection service action.
        val serviceIntent = Intent().apply {
            action = CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION
            setPackage(item.activityInfo.packageName)
        }
        val resolveInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pm.resolveService(serviceIntent, PackageManager.ResolveInfoFlags.of(0))
        } else {
            pm.resolveService(serviceIntent, 0)
        }
        if (resolveInfo != null) {
            customTabsPackages.add(item.activityInfo.packageName)
        }
    }
    // After Chrome and this app's own package are dropped, the first remaining package in query
    // order is returned, or an empty string if none is left.
    val validCustomTabsPackages = customTabsPackages.filter {
        it != "com.android.chrome" && it != "com.dorroria.ondaceroradio"
    }
    return if (validCustomTabsPackages.isNotEmpty()) validCustomTabsPackages[0] else ""
}
