/*
 * Lists timer options as text rows and passes the text of the tapped row to onItemSelected.
 * onCreateViewHolder builds each row's binding and throws if the row has no text view. bind sets
 * the text and a click handler on the whole row.
 */
package com.dorroria.ondaceroradio.ui.dialogs.peltatra.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dorroria.ondaceroradio.databinding.ItemPlayerDialogsViewholderBinding
import com.dorroria.shared.extension.setOnViewClick

/**
 * Adapter to handle timer selection item
 */
class PeltaTraAdapter(
    private val items: List<String>,
    private val onItemSelected: (String) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AudioTimerViewHolder).bind(
            items[position]
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored because every row uses one layout. Passing parent with attachToRoot
        // false gives the row the parent's layout params without adding it to the parent.
        val view = LayoutInflater.from(parent.context).inflate(2131558657, parent, false)
        val messageText = ViewBindings.findChildViewById<TextView>(view, 2131362101) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131362101)
            )
        val binding = ItemPlayerDialogsViewholderBinding(view as LinearLayout, messageText)
        return AudioTimerViewHolder(
            binding,
            onItemSelected = onItemSelected
        )
    }

    /**
     * Holder for item adapter
     */
    class AudioTimerViewHolder(
        val binding: ItemPlayerDialogsViewholderBinding, val onItemSelected: (String) -> Unit
    ) : RecyclerView.ViewHolder(binding.rootLayout) {

        companion object {
            const val DEFAULT_INDEX = 0
        }

        /**
         * Bind timer option to view
         *
         * @param item timer option text.
         */
        fun bind(item: String) = with(binding) {
            messageText.text = item
            // The click handler is on the root layout, so the whole row responds. It is replaced
            // on every bind, so a recycled row always reports its current item.
            rootLayout.setOnViewClick { onItemSelected(item) }
        }
    }
}
