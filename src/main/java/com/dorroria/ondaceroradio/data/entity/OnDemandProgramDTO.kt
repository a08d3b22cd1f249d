package com.dorroria.ondaceroradio.data.entity

/**
 * The on-demand programs list.
 */
typealias OnDemandProgramDTO = List<ProgramDTO>
