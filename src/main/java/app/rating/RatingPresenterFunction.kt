/*
 * Collects the rating presenter's stream callbacks as one function type selected by action.
 * Actions 0 and 5 map rating event BOs to an ArrayList of VOs, and 1 maps a config BO to its VO.
 * Actions 2 and 3 load the saved events and emit a Single of the given config VO paired with them.
 * Action 4, action 6 and the else branch log a Throwable, and 4 and 6 also set dialog or
 * rating-state LiveData to false.
 */
package app.rating

import com.dorroria.ondaceroradio.data.extension.TimberExtensions
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenterImpl
import com.dorroria.ondaceroradio.usecase.entity.RatingConfigBO
import com.dorroria.ondaceroradio.usecase.entity.RatingEventBO
import com.dorroria.shared.entity.RatingConfigVO
import io.reactivex.Single
import kotlin.Unit

class RatingPresenterFunction(val presenter: RatingPresenterImpl, val action: Int): Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        when (action) {
            0 -> {
                p1 as List<RatingEventBO>
                return ArrayList(
                    p1.map(
                        presenter.ratingEventMapper::toVO
                    )
                )
            }

            1 -> {
                p1 as RatingConfigBO
                // The return inside let exits invoke directly, so this branch never reaches the
                // trailing Unit.
                p1.let { ratingConfigBO -> return  presenter.ratingConfigMapper.toVO(ratingConfigBO)}
            }

            2 -> {
                p1 as RatingConfigVO
                // Saved events are mapped element-wise to VOs, and then flatMap wraps them with
                // the config into one pair.
                return presenter.savedRatingEventsUseCase.execute().map{
                    return@map ArrayList(
                        it.map(presenter.ratingEventMapper::toVO)
                    )
                }.flatMap { return@flatMap Single.just(p1 to it) }
            }

            3 -> {
                p1 as RatingConfigVO
                return presenter.savedRatingEventsUseCase.execute().map {
                    return@map ArrayList(
                        it.map(presenter.ratingEventMapper::toVO)
                    )
                }.flatMap { whenScoreSavedItersMapper -> return@flatMap Single.just(p1 to whenScoreSavedItersMapper) }
            }

            4 -> {
                p1 as Throwable
                TimberExtensions.logWithContext(presenter, p1)
                // After logging, this falls out of the when, so the caller gets Unit.
                presenter.dialogLiveData.setValue(false)
            }

            5 -> {
                p1 as List<RatingEventBO>
                return ArrayList(
                    p1.map(
                        presenter.ratingEventMapper::toVO
                    )
                )
            }

            6 -> {
                p1 as Throwable
                TimberExtensions.logWithContext(presenter, p1)
                presenter.ratingStateLiveData.setValue(false)
            }

            else -> {
                p1 as Throwable
                TimberExtensions.logWithContext(presenter, p1)
            }
        }
        // Only the error branches (4, 6 and else) reach this line; every other branch returns
        // earlier.
        return Unit
    }
}
