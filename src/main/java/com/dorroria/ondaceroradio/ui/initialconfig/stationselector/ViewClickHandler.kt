/*
 * Dispatches clicks from several screens by an integer type, with the three untyped slots cast to
 * that branch's binding, screen and item. A slot of the wrong type throws ClassCastException. The
 * toggle and store branches disable the pressed button first and then call a presenter, passing a
 * callback object that receives the outcome. The share branches open a share with the item's URL
 * and then record the share on the screen's presenter.
 */
package com.dorroria.ondaceroradio.ui.initialconfig.stationselector

import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentManager

import com.dorroria.ondaceroradio.databinding.ActivityProgramDetailBinding
import com.dorroria.ondaceroradio.databinding.ActivitySectionDetailBinding
import com.dorroria.ondaceroradio.databinding.FragmentAudioFullPlayerBinding
import com.dorroria.ondaceroradio.databinding.FragmentInitialConfigStationSelectorBinding
import com.dorroria.ondaceroradio.databinding.FragmentLiveFullPlayerBinding
import com.dorroria.ondaceroradio.extension.shareContent
import com.dorroria.ondaceroradio.extension.shareText
import com.dorroria.ondaceroradio.ui.dialogs.contactdetail.ContactDetailDialog
import com.dorroria.ondaceroradio.ui.main.ondemand.station.OnDemandStationFragment
import com.dorroria.ondaceroradio.ui.player.audio.AudioFullPlayerFragment
import com.dorroria.ondaceroradio.ui.player.audio.AudioLikeToggleCallback
import com.dorroria.ondaceroradio.ui.player.live.LiveFullPlayerFragment
import com.dorroria.ondaceroradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.ondaceroradio.ui.customview.selectstationview.SelectStationActionFunction
import com.dorroria.ondaceroradio.ui.schedule.scheduleday.adapter.ScheduleDayActionFunction
import com.dorroria.ondaceroradio.ui.sectiondetail.SectionDetailActivity
import com.dorroria.shared.entity.AudioPlayerVO
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.entity.ProgramSectionVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.StationDetailVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.entity.contactInfo
import com.dorroria.shared.entity.programName


/**
 * Click listener shared by several screens; [type] selects the action and
 * [first], [second] and [third] hold the values it works on.
 */
class ViewClickHandler(
    val first: Any?,
    val type: Int,
    val second: Any?,
    val third: Any?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val binding = first as FragmentInitialConfigStationSelectorBinding
                val fragment = second as InitialConfigStationSelectorFragment
                val station = third as StationVO
                // Disabling the button stops repeat taps from starting a second store while one
                // runs. The result goes to StationSelectorActions type 2.
                binding.confirmButton.isEnabled = false
                fragment.presenter.storeSelectedStation(station, StationSelectorActions(fragment, 2)::invoke)
            }
            1 -> {
                val stationDetail = first as StationDetailVO
                val button = second as Button
                val fragment = third as OnDemandStationFragment
                val programName = stationDetail.programName
                val dialog = ContactDetailDialog()
                val bundle = Bundle()
                // The dialog reads the program name from its arguments under this key.
                bundle.putString("ARG_PROGRAM_NAME", programName)
                dialog.arguments = bundle
                // The fragment is found from the clicked button's view tree. A missing fragment
                // throws, and a host that is not an OnDemandStationFragment fails the cast below.
                val viewFragment = FragmentManager.findFragment<androidx.fragment.app.Fragment>(button)
                    ?: throw IllegalStateException("View $button does not have a Fragment set")
                dialog.show((viewFragment as OnDemandStationFragment).childFragmentManager, "ContactDetailDialog")
                // Contact info goes to the station fragment's contact presenter after the dialog
                // is shown, and then the click is tracked.
                fragment.contactDetailPresenter.setContactInfo(stationDetail.contactInfo)
                fragment.presenter.trackContactClick()
            }
            2 -> {
                val fragment = first as AudioFullPlayerFragment
                val text = second as String
                // The pair's first element is the AudioPlayerVO that supplies the share URL. Its
                // second element is the audio that type 3 toggles.
                val pair = third as Pair<*, *>
                // The flag is set before sharing. With a null context nothing is shared, but the
                // share is still tracked.
                fragment.isSharing = true
                fragment.context?.shareText(text, (pair.first as AudioPlayerVO).shareUrl, true)
                fragment.presenter.trackShare()
            }
            3 -> {
                val binding = first as FragmentAudioFullPlayerBinding
                val fragment = second as AudioFullPlayerFragment
                val pair = third as Pair<*, *>
                // The button stays disabled while the playlist toggle runs.
                // AudioLikeToggleCallback type 0 gets the same pair and binding to handle the
                // result.
                binding.playlistButton.isEnabled = false
                fragment.playlistPresenter.togglePlaylist(
                    pair.second as BaseAudioVO,
                    AudioLikeToggleCallback(fragment, 0, pair, binding)
                )
            }
            4 -> {
                val binding = first as FragmentLiveFullPlayerBinding
                val fragment = second as LiveFullPlayerFragment
                val liveItem = third as LiveItemVO
                // Only the item's links reach the presenter, and no callback is passed. The result
                // must therefore come back through the presenter itself.
                binding.saveButton.isEnabled = false
                fragment.presenter.saveLiveItem(liveItem.links)
            }
            5 -> {
                val fragment = first as LiveFullPlayerFragment
                val text = second as String
                val liveItem = third as LiveItemVO
                // As in type 2, the share is tracked even when the context is null and nothing is
                // shared.
                fragment.context?.shareText(text, liveItem.shareUrl, true)
                fragment.presenter.trackShare()
            }
            6 -> {
                val binding = first as ActivityProgramDetailBinding
                val activity = second as ProgramDetailActivity
                val program = third as ProgramVO
                // The favorite button is disabled during the toggle. SelectStationActionFunction
                // type 4 receives the outcome together with the program and binding.
                binding.favoriteButton.isEnabled = false
                activity.favoritesPresenter.toggleProgramFavorite(
                    program,
                    SelectStationActionFunction(activity, 4, program, binding)
                )
            }
            7 -> {
                val activity = first as SectionDetailActivity
                val text = second as String
                val section = third as ProgramSectionVO
                activity.shareContent(4, text, section.shareUrl)
                // Tracking runs after shareContent, whatever that call did.
                activity.presenter.trackShare()
            }
            8 -> {
                val binding = first as ActivitySectionDetailBinding
                val activity = second as SectionDetailActivity
                val section = third as ProgramSectionVO
                binding.favoriteButton.isEnabled = false
                val favoritesPresenter = activity.favoritesPresenter
                // The href comes from the program's first link. A null program, an empty link list
                // or a null href yields an empty string.
                val link = activity.program?.links?.getOrNull(0)?.href ?: ""
                favoritesPresenter.toggleSectionFavorite(
                    section,
                    link,
                    ScheduleDayActionFunction(2, activity, binding)
                )
            }
            // Types 9 to 12 and the final branch were the Didomi SDK's own click lambdas (SDK
            // internals); they do nothing here.
            9 -> Unit
            10 -> Unit
            11 -> Unit
            12 -> Unit
            else -> Unit
        }
    }

}
