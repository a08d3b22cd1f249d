package com.dorroria.ondaceroradio.usecase.entity

/* -------------------------------------------------------------------------------------------------
     ContactDataBO
-----------------------------------------------------------------------------------------------*/
data class ContactDataBO (val emails: List<ContactItemBO>, val facebook : List<ContactItemBO>, val instagram : List<ContactItemBO>, val telephones : List<ContactItemBO>, val twitter : List<ContactItemBO>, val whatsapp : List<ContactItemBO>, val youtube : List<ContactItemBO>, val twitch : List<ContactItemBO>, val tikTok : List<ContactItemBO>)
