/*
 * Runs one of four small actions, chosen by type, on two objects bound at construction plus the
 * argument passed to invoke. Every branch casts primary, secondary and sometimes the argument to
 * fixed types, so a mismatch throws ClassCastException. Branch 0 builds a tooltip screen for the
 * full player and returns it wrapped in a Single. The other branches forward a click to a view
 * holder callback and return Unit.
 */
package app.tooltip

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dorroria.ondaceroradio.ui.customview.progressbutton.ProgressButtonView
import com.dorroria.ondaceroradio.ui.player.audio.adapter.AudioFullPlayerAdapter
import com.dorroria.ondaceroradio.ui.player.live.adapter.NextLiveAdapter
import com.dorroria.ondaceroradio.ui.player.live.adapter.OtherLiveAdapter
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.entity.TooltipScreenVO
import com.dorroria.shared.entity.TooltipVO
import com.dorroria.shared.extension.getSharedPreferences2
import com.dorroria.shared.extension.isSleepFinished
import io.reactivex.Single

// type selects the action; primary and secondary hold the objects that action works on
class MultiActionFunction(private val type: Int,
                          private val primary: Any,
                          private val secondary: Any) : Function1<Any, Any> {

    override fun invoke(argument: Any): Any {
        when (type) {
            0 -> {
                val tooltipVO = primary as TooltipScreenVO
                @Suppress("UNCHECKED_CAST")
                val defaultFullPlayer = secondary as List<TooltipVO>
                @Suppress("UNCHECKED_CAST")
                val titles = argument as Pair<String, String>

                if (titles.first.isNotBlank() && titles.second.isNotBlank()) {
                    // Inserting at indexes 0 and 1 puts the two title tooltips before whatever the
                    // screen already held. defaultFullPlayer needs at least four entries, or the
                    // indexing below throws.
                    tooltipVO.tooltips.add(0, TooltipVO(imageResources = null, text = titles.first, title = defaultFullPlayer[0].title))
                    tooltipVO.tooltips.add(1, TooltipVO(imageResources = defaultFullPlayer[1].imageResources, text = titles.second, title = defaultFullPlayer[1].title))
                }

                // These two are appended after any existing entries. For example, a screen holding
                // [A] ends as [title0, title1, A, d2, d3] when both titles are non-blank, or as
                // [A, d2, d3] otherwise.
                tooltipVO.tooltips.add(TooltipVO(imageResources = null, text = defaultFullPlayer[2].text, title = defaultFullPlayer[2].title))
                tooltipVO.tooltips.add(TooltipVO(imageResources = null, text = defaultFullPlayer[3].text, title = defaultFullPlayer[3].title))
                return Single.just(tooltipVO)
            }
            1 -> {
                val view = primary as ProgressButtonView
                val viewholder = secondary as AudioFullPlayerAdapter.PlayerNewsItemViewholder
                val context = view.context
                // a finished sleep timer is reset before handling the click
                if (view.context.isSleepFinished()) {
                    // Each preference is written through its own editor and applied
                    // asynchronously, zeroing the stored sleep time and clearing the finished
                    // flag.
                    context.getSharedPreferences2("com.dorroria.ondacero.SHARED_PREFERENCES").edit()
                            .putLong("SLEEP_MILLIS_PREF", 0L).apply()
                    context.getSharedPreferences2("com.dorroria.ondacero.SHARED_PREFERENCES").edit()
                            .putBoolean("SLEEP_FINISH_PREF", false).apply()
                }
                // The view's context must be a FragmentActivity or the cast throws, and
                // layoutPosition is read at click time rather than when the listener was built.
                viewholder.onItemClick.invoke(viewholder.layoutPosition, context as FragmentActivity)
                return Unit
            }
            2 -> {
                val holder = primary as NextLiveAdapter.NextLiveCarouselViewHolder
                val vo = secondary as LiveItemVO
                holder.onLiveClick.invoke(vo)
                return Unit
            }
            else -> {
                val holder = primary as OtherLiveAdapter.OtherLiveCarouselViewHolder
                val vo = secondary as LiveItemVO
                holder.onLiveClick.invoke(vo)
                return Unit
            }
        }
    }
}
