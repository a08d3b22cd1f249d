/*
 * Gives any Context its system AlarmManager through a non-null property.
 */
package com.dorroria.shared.extension

import android.app.AlarmManager
import android.content.Context

val Context.alarmManager: AlarmManager
    get() = getSystemService(AlarmManager::class.java) as AlarmManager
