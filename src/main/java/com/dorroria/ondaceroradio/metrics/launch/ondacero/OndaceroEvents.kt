package com.dorroria.ondaceroradio.metrics.launch.ondacero

/**
 * En este enum se definen las acciones que se utilizan para enviar eventos de PageMetrics a la plataforma
 * de lanzamiento. Estos son los valores que se van a utilizar para indicar los eventos{N} donde N
 * indica un número de evento en la plataforma de lanzamiento.
 */
enum class OndaceroEvents (private val value: String) {
    EVENT26 ("Clickañadirafavoritos"),
    EVENT46 ("Clickcompartir"),
    EVENT78 ("ClickStartOver"),
    EVENT79 ("ClickContinuarViendo"),
    EVENT91 ("ClickEnPlayerDirecto"),
    EVENT99 ("ClickRowDestacado"),
    EVENT150("AceptacionConsentimientos");

    /**
     * Returns the label sent to the platform. The constant name only carries the event number N.
     */
    fun getValue(): String{
        return value
    }
}
