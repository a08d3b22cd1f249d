/*
 * Saves and reads per-screen tooltip state in local storage, storing TooltipScreenDTO directly
 * with no mapper.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.local.TooltipDataSourceLocal
import com.dorroria.ondaceroradio.data.entity.TooltipScreenDTO
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.internal.operators.maybe.MaybeSwitchIfEmptySingle

class TooltipRepositoryImpl constructor(
    private val tooltipDataSourceLocal: TooltipDataSourceLocal
) : TooltipRepository {

    override fun saveTooltipScreen(tooltipScreen: TooltipScreenDTO) : Completable {
        return tooltipDataSourceLocal.insertTooltipScreen(tooltipScreen)
    }

    /**
     * The data source takes the user name before the screen id, the reverse of this method's
     * parameters. The result emits the stored entry, or the fallback Single's value if the Maybe
     * completes empty.
     */
    override fun getScreenTooltips(screenId: Int, userName: String): MaybeSwitchIfEmptySingle<TooltipScreenDTO> {
        // Falls back to a fresh entry for this user and screen when none is stored
        return MaybeSwitchIfEmptySingle(
            tooltipDataSourceLocal.getScreenTooltips(userName, screenId),
            Single.fromCallable {
                // The callable runs only on the empty path, once per subscription, and its first
                // field is false.
                return@fromCallable TooltipScreenDTO(false, userName, screenId)
            })
    }
}
