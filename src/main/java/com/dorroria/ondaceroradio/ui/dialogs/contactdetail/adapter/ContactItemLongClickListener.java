/*
 * Long-click listener bound to one contact row: it forwards that row's ContactItemVO to the
 * holder's onItemLongClick function and returns true, so the long click counts as handled.
 */
package com.dorroria.ondaceroradio.ui.dialogs.contactdetail.adapter;

import android.view.View;

import com.dorroria.shared.entity.ContactItemVO;

public final class ContactItemLongClickListener implements View.OnLongClickListener {

    public final ContactAdapter.ContactItemViewHolder holder;

    /**
     * Captured when the listener is created, so it is the item the row showed at that time.
     */
    public final ContactItemVO item;

    public ContactItemLongClickListener(ContactAdapter.ContactItemViewHolder contactItemViewHolder, ContactItemVO contactItemVO) {
        this.holder = contactItemViewHolder;
        this.item = contactItemVO;
    }

    @Override
    public final boolean onLongClick(View view) {
        ContactItemVO item = this.item;
        this.holder.onItemLongClick.invoke(item);
        return true;
    }
}
