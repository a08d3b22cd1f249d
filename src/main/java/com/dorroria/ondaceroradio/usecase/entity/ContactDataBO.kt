package com.dorroria.ondaceroradio.usecase.entity

/* -------------------------------------------------------------------------------------------------
     ContactDataBO
-----------------------------------------------------------------------------------------------*/
data class ContactDataBO (val emails: List<Any ?>, val facebook : List<Any ?>, val instagram : List<Any ?>, val telephones : List<Any ?>, val twitter : List<Any ?>, val whatsapp : List<Any ?>, val youtube : List<Any ?>, val twitch : List<Any ?>, val tikTok : List<Any ?>)
