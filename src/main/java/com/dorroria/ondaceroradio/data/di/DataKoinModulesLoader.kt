package com.dorroria.ondaceroradio.data.di

/**
 * Holds the app the data modules are loaded for; the loader (SwitchFunction1 case 8) picks the
 * mock-interceptor module by it.
 */
class DataKoinModulesLoader {

    enum class AppModule {
        ONDACERO,
        EUROPA_FM,
        MELODIA_FM
    }
}
