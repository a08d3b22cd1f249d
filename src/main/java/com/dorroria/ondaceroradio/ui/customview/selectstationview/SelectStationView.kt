/*
 * Shows a searchable list of stations in a recycler view, with a spinning loading overlay until
 * the list arrives. onFinishInflate shows the overlay, starts the rotation and installs the
 * adapter. initializeData relies on that adapter being in place: it hands over the list, sends
 * item clicks and typed text to the presenter, and hides the overlay. filterStations passes a
 * query to the adapter's filter. onDetachedFromWindow removes the listener, drops the adapter and
 * clears the binding, so later calls do nothing.
 */
package com.dorroria.ondaceroradio.ui.customview.selectstationview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.CustomviewSelectStationBinding
import com.dorroria.ondaceroradio.extension.addItemDivider
import com.dorroria.ondaceroradio.ui.customview.selectstationview.adapter.SelectStationAdapter
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.StationVO
import com.bumptech.glide.Glide

class SelectStationView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    /**
     * Set to null on detach; every use goes through binding?.let or a safe call, so calls after
     * detach are skipped.
     */
    private var binding: CustomviewSelectStationBinding? = null

    internal var presenter: SelectStationPresenter? = null

    init {
        // Attaches the inflated layout to this view, so its children become children of this
        // layout.
        binding = CustomviewSelectStationBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * One shared instance, so initializeData can remove it before adding it again; otherwise each
     * call would add another listener and filter once per listener.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(inputText: CharSequence, start: Int, before: Int, count: Int) {
            // Sends the whole current text on every change, not just the typed characters.
            presenter?.filterStations(inputText.toString())
        }
    }

    fun initializeData(stationPresenter: SelectStationPresenter, data: List<StationVO>) {
        binding?.let {
            presenter = stationPresenter
            with(it.rvStations) {
                (adapter as SelectStationAdapter).apply {
                    stations = data
                    // Both lists start as the same data, so an empty query shows every station.
                    visibleStations = data
                    notifyDataSetChanged()
                    onItemClick = { station ->
                        stationPresenter.selectStation(station as StationVO)
                    }
                    notifyDataSetChanged()
                }
            }
            it.etSearchStation.setOnEditorActionListener(SelectStationEditorActionListener(this, 0))
            it.etSearchStation.removeTextChangedListener(textWatcher)
            it.etSearchStation.addTextChangedListener(textWatcher)
            // Hides the loading overlay and stops the rotation started in onFinishInflate.
            it.ctlSelectStation.visibility = View.GONE
            it.ivLoading.clearAnimation()
        }
    }

    fun filterStations(inputFilter: String) {
        // The safe cast makes this do nothing once the adapter has been cleared on detach.
        with(binding?.rvStations?.adapter as? SelectStationAdapter) {
            this?.filter?.filter(inputFilter)
        }
    }

    override fun onDetachedFromWindow() {
        binding?.let {
            it.etSearchStation.removeTextChangedListener(textWatcher)
            it.etSearchStation.clearFocus()
            it.rvStations.adapter = null
        }
        super.onDetachedFromWindow()
        // Cleared after super, so the calls above still reach the views.
        binding = null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding?.let {
            it.ctlSelectStation.visibility = View.VISIBLE
            it.ivLoading.startAnimation(AnimationUtils.loadAnimation(it.ctlSelectStation.context, R.anim.rotation).apply {
                repeatCount = Animation.INFINITE
            })
            it.rvStations.apply {
                adapter = SelectStationAdapter(Glide.with(context) as GlideRequests)
                addItemDivider(false, true)
            }
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
