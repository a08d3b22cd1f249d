/*
 * Stores and reads tooltip screens, using TooltipMapper to convert between TooltipScreenDTO and
 * the database form in both directions.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.tooltips.TooltipScreenApiDB
import com.dorroria.ondaceroradio.data.entity.TooltipScreenDTO
import com.dorroria.ondaceroradio.data.mapper.TooltipMapper

import io.reactivex.Completable
import io.reactivex.Maybe

class TooltipDataSourceLocalImpl(
    private val tooltipScreenApiDB: TooltipScreenApiDB,
    private val tooltipMapper: TooltipMapper
) : TooltipDataSourceLocal {

    override fun insertTooltipScreen(tooltipScreen: TooltipScreenDTO): Completable {
        // Converts the DTO to its DAO form first, because the database insert takes the DAO.
        val tooltipScreenDAO = tooltipMapper.toDao(tooltipScreen)

        return tooltipScreenApiDB.insert(tooltipScreenDAO)
    }

    override fun getScreenTooltips(userName: String, screenName: Int): Maybe<TooltipScreenDTO> {
        // The mapper runs only when a row is emitted; an empty Maybe completes without calling it.
        return tooltipScreenApiDB.getScreenTooltips(userName, screenName).map(tooltipMapper::map)
    }
}
