/*
 * Writes a sub-setting switch's new state into its item and passes the category and state to the
 * row holder's callback.
 */
package com.dorroria.ondaceroradio.ui.settings.subsettings.adapter

import android.widget.CompoundButton
import com.dorroria.ondaceroradio.entity.SubSettingVO

class SubSettingSwitchListener(
    private val subSetting: SubSettingVO,
    private val holder: SubSettingsAdapter.SubSettingItemViewHolder
) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        subSetting.apply {
            // Changing the item keeps the adapter's list in step, so a later rebind shows the
            // toggled state.
            enabled = isChecked
            holder.updateSubSettingStatus(category, isChecked)
        }
    }
}
