package com.dorroria.ondaceroradio.di.modules

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Modulo que carga las dependencias necesarias para el manejo y creación de notificaciones
 */
val notificationModule = module {

    // Passes the activity class, not an instance, so no activity is retained.
    single { NotificationUtils(context = androidContext(),mainActivityClass = MainActivity::class)  }

}
