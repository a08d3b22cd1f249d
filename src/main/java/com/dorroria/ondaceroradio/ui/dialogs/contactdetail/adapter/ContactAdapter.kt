/*
 * Lists a contact's entries as rows, each a contact type paired with its data, and routes row
 * events back to ContactDetailPresenter. onCreateViewHolder binds the presenter's icon lookup, tap
 * action and data selection into each holder. bind then uses them to draw the icon and name, send
 * the type and data on tap, and attach a long-click listener. One divider is placed through the
 * three selection fields that every onBindViewHolder call reads and writes, so which row gets it
 * depends on the order rows are bound.
 */
package com.dorroria.ondaceroradio.ui.dialogs.contactdetail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dorroria.ondaceroradio.databinding.ItemContactBinding
import com.dorroria.ondaceroradio.ui.dialogs.contactdetail.ContactDetailDialog
import com.dorroria.ondaceroradio.ui.dialogs.contactdetail.ContactDetailPresenter
import com.dorroria.shared.entity.ContactItemVO
import com.dorroria.shared.extension.setOnViewClick

class ContactAdapter(
    private val items: List<Pair<ContactDetailDialog.Companion.ContactTypeEnum, ContactItemVO>>,
    private val presenter: ContactDetailPresenter,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These three fields are set together, once, when the first row qualifies for the divider, and
     * nothing in this class resets them, so the choice lasts for the adapter's lifetime.
     */
    private var typeSelected = false
    private var selectedContactType: ContactDetailDialog.Companion.ContactTypeEnum? = null
    /**
     * Keeps the chosen row's divider when that row is rebound after scrolling, because
     * typeSelected then blocks every other row.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    /**
     * Holds one row's binding plus three presenter callbacks supplied by onCreateViewHolder, so
     * the row never touches the presenter directly.
     */
    class ContactItemViewHolder(
        private val binding: ItemContactBinding,
        private val getIconForContactType: (contactType: ContactDetailDialog.Companion.ContactTypeEnum) -> Int,
        internal val sendActionSelected: (ContactDetailDialog.Companion.ContactTypeEnum, String) -> Unit,
        private val selectContactData: (ContactItemVO) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The row's long-click action (ContactItemLongClickListener) selects the contact data.
         */
        @JvmField
        val onItemLongClick: (ContactItemVO) -> Unit = selectContactData

        /**
         * Rebinding replaces the click and long-click listeners, so a recycled holder acts only on
         * its latest item and type.
         */
        fun bind(
            item: ContactItemVO,
            type: ContactDetailDialog.Companion.ContactTypeEnum,
            expanded: Boolean
        ) {
            with(binding) {
                // Puts the type's icon at the start of the label; the other three slots get
                // DEFAULT_VALUE, and a resource id of 0 means no drawable there.
                contactActionHint.setCompoundDrawablesWithIntrinsicBounds(
                    getIconForContactType(type),
                    DEFAULT_VALUE,
                    DEFAULT_VALUE,
                    DEFAULT_VALUE
                )
                contactActionHint.text = item.contactName
                // A tap sends the row's type together with its contactData, through the action
                // property below.
                contactActionHint.setOnViewClick {
                    sendActionSelected.invoke(
                        type,
                        item.action
                    )
                }
                contactActionHint.setOnLongClickListener(
                    ContactItemLongClickListener(
                        this@ContactItemViewHolder,
                        item
                    )
                )
                // GONE rather than INVISIBLE, so rows without the divider take up no space for it.
                divider.visibility = if (expanded) View.VISIBLE else View.GONE
            }
        }

        companion object {
            const val DEFAULT_VALUE = 0
        }
    }

    /**
     * Every row uses this one holder type, whatever viewType is.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemContactBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ContactItemViewHolder(
            binding,
            presenter::getIconForContactType,
            presenter::sendActionSelected,
            presenter::selectContactData
        )
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever returns ContactItemViewHolder.
        holder as ContactItemViewHolder
        val element = items[position].second
        val typeElement = items[position].first

        // Only the first phone or WhatsApp entry bound shows the divider
        val expanded =
            (position == selectedPosition || selectedContactType != items[position].first && (items[position].first == ContactDetailDialog.Companion.ContactTypeEnum.PHONE || items[position].first == ContactDetailDialog.Companion.ContactTypeEnum.WHATSAPP) && !typeSelected).also {
                // Example: for types EMAIL, PHONE, WHATSAPP bound at positions 0, 1, 2, row 0
                // fails the type test, row 1 passes and is recorded, and row 2 fails because
                // typeSelected is now true.
                if (it) {
                    selectedContactType = items[position].first
                    typeSelected = true
                    selectedPosition = position
                }
            }
        holder.bind(element, typeElement, expanded)
    }
}

/**
 * What a tap on a row acts on: the contact data (number, address or link).
 */
private val ContactItemVO.action: String
    get() = contactData
