package com.dorroria.ondaceroradio.usecase.entity

/* -------------------------------------------------------------------------------------------------
    FreeWheelBO
  -----------------------------------------------------------------------------------------------*/
data class FreeWheelBO(val id: String, val live: Boolean, val prerolls : Boolean, val prerollsDuration : Int?)
