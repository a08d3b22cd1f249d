package com.dorroria.ondaceroradio.usecase.entity

/* -------------------------------------------------------------------------------------------------
   ContactItemBO
   -----------------------------------------------------------------------------------------------*/
data class ContactItemBO (val data : String, val name : String)
