package com.dorroria.ondaceroradio.di.modules

import com.dorroria.shared.utils.OblazoManager
import org.koin.dsl.module

/**
 * Modulo que carga las dependencias necesarias para el manejo y creación de notificaciones
 */
val notificationModule = module {

    // The push-notification manager (ModuleDefinitionInvoker index 16), one object for the app.
    single { ModuleDefinitionInvoker(16).invoke(this, it) as OblazoManager }

}
