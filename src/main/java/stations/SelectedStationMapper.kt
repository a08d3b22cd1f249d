package stations

import com.dorroria.ondaceroradio.ui.main.ondemand.OnDemandPresenterImpl
import com.dorroria.ondaceroradio.usecase.entity.PropertyBO
import com.dorroria.ondaceroradio.usecase.entity.StationBO

/**
 * Maps the loaded on-demand tabs to view objects named after [station], as
 * OnDemandPresenterImpl.loadTabs does. [kind] is the dispatcher's case (20).
 */
class SelectedStationMapper(
    val kind: Int,
    val station: StationBO,
    val presenter: OnDemandPresenterImpl
) : (Any?) -> Any? {

    override fun invoke(result: Any?): Any? =
        (result as List<*>).map { presenter.propertyMapper.map(it as PropertyBO, station.name) }
}
