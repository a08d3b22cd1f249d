package com.dorroria.ondaceroradio.ui.main.ondemand.station

import com.dorroria.ondaceroradio.usecase.entity.ProgramBO
import com.dorroria.shared.mapper.ProgramMapper
import com.dorroria.shared.entity.ProgramVO

/** Maps each loaded program of a station to its view object. */
fun ProgramMapper.toProgramBOList(programs: List<ProgramBO>): List<ProgramVO> = programs.map { map(it) }
