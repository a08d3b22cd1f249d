/*
 * Decides whether the rating prompt is due and writes that boolean to one of two presenter live
 * data holders, chosen once by type. The constructor fixes the dialog flag and the current and
 * saved times, and invoke receives the rating config paired with the recorded events. The result
 * is true only when showDialog is false, the time check passes and either event threshold is met.
 */
package app.rating

import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenterImpl
import com.dorroria.shared.entity.RatingConfigVO
import com.dorroria.shared.entity.RatingEventVO
import kotlin.Pair

// type 0 updates dialogLiveData, any other value updates eventLiveData
class RatingVisibilityAction(private val presenter: RatingPresenterImpl,
                                     private val showDialog: Boolean,
                                     private val timeActualMillis: Long,
                                     private val timeSaveMillis: Long?,
                                     private val type: Int) : Function1<Pair<RatingConfigVO, List<RatingEventVO>>, Unit> {

    override fun invoke(configAndEventList: Pair<RatingConfigVO, List<RatingEventVO>>) {
        if (type == 0) {
            // Evaluation short-circuits: once showDialog is true or the time check fails, neither
            // event check runs. The play check comes first here and the follow check comes first
            // in the other branch, so both branches yield the same value.
            presenter.dialogLiveData.setValue(
                    !showDialog &&
                            RatingPresenterImpl.isTimeToShowRating(timeActualMillis, timeSaveMillis, configAndEventList.first) &&
                            (RatingPresenterImpl.hasEnoughPlayEvents(configAndEventList.first,
                                    configAndEventList.second) ||
                                    RatingPresenterImpl.hasEnoughFollowEvents(configAndEventList.first,
                                            configAndEventList.second)))
        } else {
            presenter.eventLiveData.setValue(
                    !showDialog &&
                            RatingPresenterImpl.isTimeToShowRating(timeActualMillis, timeSaveMillis, configAndEventList.first) &&
                            (RatingPresenterImpl.hasEnoughFollowEvents(configAndEventList.first,
                                    configAndEventList.second) ||
                                    RatingPresenterImpl.hasEnoughPlayEvents(configAndEventList.first,
                                            configAndEventList.second)))
        }
    }

}
