/*
 * Shows one schedule day as a list of broadcast rows, or an empty layout when the day has none.
 * newInstance packs the day into the arguments, and onCreateView unpacks it and inflates the
 * binding. onViewCreated builds the adapter with the fragment-scoped day presenter and the
 * activity-scoped favorites and rating presenters, which are shared with the other day pages.
 * onResume then shows either layout, asks the presenter to fill the blocks and observes updates.
 * The binding lives only between onCreateView and onDestroyView.
 */
package com.dorroria.ondaceroradio.ui.schedule.scheduleday

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.CaseDispatcher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dorroria.ondaceroradio.databinding.FragmentScheduleDayBinding
import com.dorroria.ondaceroradio.extension.onFragmentResumed
import com.dorroria.ondaceroradio.extension.onFragmentViewCreated
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenter
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenterImpl
import com.dorroria.ondaceroradio.ui.main.MainTrackeableFragment
import com.dorroria.ondaceroradio.ui.main.radio.favorites.FavoritesPresenter
import com.dorroria.ondaceroradio.ui.main.radio.favorites.FavoritesPresenterImpl
import com.dorroria.ondaceroradio.ui.schedule.scheduleday.adapter.ScheduleDayAdapter
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.BroadcastVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.ScheduleVO
import com.bumptech.glide.Glide
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ScheduleDayFragment : Fragment(), MainTrackeableFragment {

    companion object {

        private const val ARG_KEY_SCHEDULE_DAY = "ARG_KEY_SCHEDULE_DAY"

        /**
         * The day travels as a Parcelable argument, so it is restored when the system recreates
         * the fragment.
         */
        fun newInstance(scheduleVO: ScheduleVO) = ScheduleDayFragment().also {
            it.arguments = Bundle().apply {
                putParcelable(ARG_KEY_SCHEDULE_DAY, scheduleVO)
            }
        }
    }

    private val presenter: ScheduleDayPresenter by viewModel<ScheduleDayPresenterImpl>()
    private val favoritesPresenter: FavoritesPresenter by activityViewModel<FavoritesPresenterImpl>()
    private val ratingPresenter: RatingPresenter by activityViewModel<RatingPresenterImpl>()

    private var binding: FragmentScheduleDayBinding? = null
    /**
     * Assigned only when the argument is present; onResume reads it without a check.
     */
    private lateinit var selectedSchedule: ScheduleVO

    override fun setTrackingEnabled(enabled: Boolean) {
        // Only makes sure the presenter is created
        presenter
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        arguments?.run {
            // The typed getParcelable overload exists only on API 33 and up; older versions use
            // the untyped call with a safe cast.
            val tosFromArguments = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(ARG_KEY_SCHEDULE_DAY, ScheduleVO::class.java)
            } else {
                getParcelable<Parcelable>(ARG_KEY_SCHEDULE_DAY) as? ScheduleVO
            }
            tosFromArguments?.let {
                selectedSchedule = it
            }
        }
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = FragmentScheduleDayBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be collected while the fragment instance
        // outlives its view.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        binding?.let {
            val emptyLayout = it.emptyLayout
            val contentLayout = it.contentLayout
            // The adapter is installed in onViewCreated, which runs before onResume, so it is
            // normally present here.
            val adapter = it.recyclerView.adapter as? ScheduleDayAdapter
            if (adapter != null) {
                if (selectedSchedule.broadcasts.isNotEmpty()) {
                    contentLayout.visibility = View.VISIBLE
                    emptyLayout.visibility = View.GONE
                    presenter.let {
                        // The callback tells the adapter to pick up the prepared blocks once the
                        // presenter finishes.
                        it.fillBlocksInformation(selectedSchedule) {
                            adapter.onBlocksInformationFill()
                        }
                    }
                } else {
                    contentLayout.visibility = View.GONE
                    emptyLayout.visibility = View.VISIBLE
                }
            }
        }
        onFragmentResumed()
        // onResume runs on every return to this page, so the old observer is removed first;
        // without this, each resume would add one more observer and trigger repeated full
        // refreshes.
        presenter.updatesLiveData.removeObservers(viewLifecycleOwner)
        presenter.updatesLiveData.observe(viewLifecycleOwner) {
            val adapter = binding?.recyclerView?.adapter as? ScheduleDayAdapter
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onFragmentViewCreated()
        binding?.let {
            it.recyclerView.run {

                layoutManager = LinearLayoutManager(context)
                // A single Glide request manager tied to this fragment is handed to the adapter
                // for its rows.
                val glideRequests: GlideRequests = Glide.with(this@ScheduleDayFragment) as GlideRequests
                adapter = ScheduleDayAdapter(
                    presenter,
                    favoritesPresenter,
                    ratingPresenter,
                    ::updateFollowedProgram,
                    glideRequests
                )
                // The adapter and this decoration share the BroadcastTypeEnum view types that
                // decide where dividers appear.
                addItemDecoration(OndaCeroScheduleItemDecoration(context))
                (it.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                    false
                // The cast above must run before this line, because afterwards itemAnimator is
                // null and the cast would throw; together they turn off all row animations.
                itemAnimator = null

            }
        }
        // Observed with the view lifecycle, so selections stop being delivered once the view is
        // destroyed.
        presenter.programSelectedLiveData.observe(viewLifecycleOwner, CaseDispatcher(this, 18)::invoke)
    }

    /**
     * Passed to the adapter as a callback. If rows 2 and 5 hold broadcasts whose relatedProgram
     * has the same programId as programVO, only notifyItemChanged(2) and notifyItemChanged(5) run.
     */
    private fun updateFollowedProgram(programVO: ProgramVO) {
        val adapter = binding?.recyclerView?.adapter as? ScheduleDayAdapter
        if (adapter != null) {
            // Refreshes every row whose broadcast belongs to the given program
            adapter.items.withIndex().filter { item ->
                item.value is BroadcastVO &&
                    (item.value as BroadcastVO).relatedProgram != null &&
                    (item.value as BroadcastVO).relatedProgram?.programId == programVO.programId
            }.forEach { item ->
                adapter.notifyItemChanged(item.index)
            }
        }
    }
}
