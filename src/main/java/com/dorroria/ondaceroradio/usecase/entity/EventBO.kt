package com.dorroria.ondaceroradio.usecase.entity

import com.dorroria.ondaceroradio.data.entity.LiveTypeEnum

/* -------------------------------------------------------------------------------------------------
     EventBO
-----------------------------------------------------------------------------------------------*/
data class EventBO ( val eventId: String, val name : String, val type: LiveTypeEnum, val links : List<LinkBO>?, val image : ImageLinkBO?, val rawImage : ImageLinkBO?, val url : String?, val description : String?, val shareUrl: String?)
