package com.dorroria.ondaceroradio.usecase.entity

/* -------------------------------------------------------------------------------------------------
   FrequencyBO
   -----------------------------------------------------------------------------------------------*/
data class FrequencyBO (val name : String, val frequency : String, val frequencyType : String)
