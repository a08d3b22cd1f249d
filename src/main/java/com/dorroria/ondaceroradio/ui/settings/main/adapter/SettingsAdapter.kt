/*
 * Binds a list of settings entries into rows showing an icon or a placeholder, a title and an
 * optional subtitle, and passes a tapped row to the presenter. onCreateViewHolder gives each
 * holder its inflated binding and presenter::setSelectedItem as its click callback.
 * onBindViewHolder then fills the row from items[position] and calls that callback with the row's
 * item.
 */
package com.dorroria.ondaceroradio.ui.settings.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.ItemSettingsMainBinding
import com.dorroria.ondaceroradio.entity.SettingsConfigEnum
import com.dorroria.ondaceroradio.entity.SettingsItemVO
import com.dorroria.ondaceroradio.ui.settings.SettingsPresenter
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.extension.setOnViewClick

class SettingsAdapter(
    private val items: List<SettingsItemVO>,
    private val presenter: SettingsPresenter,
    private val glide: GlideRequests,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int): Unit = with(holder) {
        // The smart cast holds because onCreateViewHolder only ever creates SettingItemViewHolder;
        // any other holder type would throw ClassCastException here.
        this as SettingItemViewHolder

        val item = items[position]
        with(binding) {
            // Both branches set the icon and the placeholder because holders are recycled: a row
            // that once showed an image must be reset when its new item has none.
            item.image?.also {
                icon.visibility = View.VISIBLE
                glide
                    .load(item.image)
                    .into(icon)
                placeholder.visibility = View.GONE
            } ?: run {
                icon.visibility = View.GONE
                placeholder.visibility = View.VISIBLE
            }

            title.text = root.context.getString(item.mainText)
            // Hidden first so that a recycled row whose item has no secondText does not show the
            // previous subtitle; the block below shows it again when needed.
            subtitle.visibility = View.GONE

            item.secondText?.also {
                subtitle.visibility = View.VISIBLE

                var secondText = it

                // Geolocation shows an activate/disable hint instead of its raw value
                if (item.mainText == SettingsConfigEnum.GEOLOCATION.code()) {
                    // "false" (no location permission) picks the activate hint and "true" picks
                    // the disable hint.
                    secondText = if (!it.toBoolean()) {
                        // toBoolean is true only for "true" in any case, so any other text, e.g.
                        // "yes", also gets the activate hint.
                        root.context.getString(R.string.sidemenu_settings_geolocation_activate)
                    } else {
                        root.context.getString(R.string.sidemenu_settings_geolocation_disable)
                    }
                }

                subtitle.text = secondText
            }

            // Set again on every bind so the listener captures the current item and not the one
            // the holder showed first.
            root.setOnViewClick {
                settingClicked(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SettingItemViewHolder(
            ItemSettingsMainBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            glide,
            presenter::setSelectedItem
        )

    class SettingItemViewHolder(
        val binding: ItemSettingsMainBinding,
        val glide: GlideRequests,
        val settingClicked: (item: SettingsItemVO) -> Unit
    ) : RecyclerView.ViewHolder(binding.root)

}
