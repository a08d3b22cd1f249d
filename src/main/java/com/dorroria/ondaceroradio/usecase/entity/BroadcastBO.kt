package com.dorroria.ondaceroradio.usecase.entity

/* -------------------------------------------------------------------------------------------------
        BroadcastBO
   -----------------------------------------------------------------------------------------------*/
data class BroadcastBO ( val startDate: String, val endDate: String, val isLive : Boolean, val relatedProgram: ProgramBO?, val specialProgram : SpecialBO?, val event : EventBO?)
