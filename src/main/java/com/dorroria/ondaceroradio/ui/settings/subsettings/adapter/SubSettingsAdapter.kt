/*
 * Lists one row per SubSettingVO in items, each with a title, a subtitle and a switch. The title
 * and subtitle are chosen by the item's category. Each holder is given a lambda that forwards
 * switch changes to SettingsPresenter.updateSetting. A SubSettingSwitchListener attached during
 * bind calls that lambda with the item's category and new state.
 */
package com.dorroria.ondaceroradio.ui.settings.subsettings.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.ondaceroradio.databinding.ItemSubsettingBinding
import com.dorroria.ondaceroradio.entity.SubSettingVO
import com.dorroria.ondaceroradio.ui.settings.SettingsPresenter
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum

class SubSettingsAdapter(private val presenter: SettingsPresenter) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<SubSettingVO> = listOf()

    // region Override Methods
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SubSettingItemViewHolder).let {
            it.bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The lambda becomes the holder's updateSubSettingStatus, which the switch listener calls
        // with the category and the checked state.
        return SubSettingItemViewHolder(
            ItemSubsettingBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) { category, newState ->
            presenter.updateSetting(category, newState)
        }
    }
    // endregion

    class SubSettingItemViewHolder(
        private val binding: ItemSubsettingBinding,
        val updateSubSettingStatus: (SettingsEnum, Boolean) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val DEFAULT_FLAG = 0
        }

        fun bind(content: SubSettingVO) = with(binding) {
            // Categories other than these three set null text, which leaves the title and subtitle
            // blank.
            tvTitle.text = when (content.category) {
                SettingsEnum.AUTO_PLAY -> root.context.getString(2131952419)
                SettingsEnum.NOTIFICATIONS_GENERAL -> root.context.getString(2131952422)
                SettingsEnum.WIFI_PLAY -> root.context.getString(2131952424)
                else -> null
            }
            tvSubtitle.text = when (content.category) {
                SettingsEnum.AUTO_PLAY -> root.context.getString(2131952418)
                SettingsEnum.NOTIFICATIONS_GENERAL -> root.context.getString(2131952421)
                SettingsEnum.WIFI_PLAY -> root.context.getString(2131952423)
                else -> null
            }
            swtButton.run {
                // A recycled holder still carries the listener for its previous item. Clearing it
                // first stops the isChecked assignment below from reporting a change that the user
                // did not make.
                setOnCheckedChangeListener(null)
                isChecked = content.enabled
                // The new listener is tied to this item, so later toggles update this item and its
                // category.
                setOnCheckedChangeListener(
                    SubSettingSwitchListener(
                        subSetting = content,
                        holder = this@SubSettingItemViewHolder
                    )
                )
            }
        }
    }
}
