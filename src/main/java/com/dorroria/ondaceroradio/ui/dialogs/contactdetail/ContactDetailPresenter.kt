/*
 * Declares the presenter contract for the contact dialog. Implementations supply the basic post
 * and clear operations and the four LiveData. The default methods here are aliases that delegate
 * straight to those operations, so callers may use either name with the same effect.
 */
package com.dorroria.ondaceroradio.ui.dialogs.contactdetail

import androidx.lifecycle.MutableLiveData

import com.dorroria.shared.entity.ContactData
import com.dorroria.shared.entity.ContactItemVO

interface ContactDetailPresenter {
    fun dismiss()
    fun clearDetail()
    fun clearItem()
    fun postContactDetail(type: ContactDetailDialog.Companion.ContactTypeEnum, contactDetail: String)
    fun getContactIcon(type: ContactDetailDialog.Companion.ContactTypeEnum): Int
    fun postContacts(data: ContactData?)
    fun postItem(data: ContactItemVO)

    /**
     * Each entry pairs a contact with its type; the dialog rebuilds its adapter whenever this
     * changes.
     */
    val contactsLiveData: MutableLiveData<ArrayList<Pair<ContactDetailDialog.Companion.ContactTypeEnum, ContactItemVO>>>
    /**
     * Null means no pending action; the dialog handles a non-null pair once and then clears it.
     */
    val detailLiveData: MutableLiveData<Pair<ContactDetailDialog.Companion.ContactTypeEnum, String>?>
    val itemLiveData: MutableLiveData<ContactItemVO?>
    /**
     * Pulses true on dismissal and then returns to false.
     */
    val dismissLiveData: MutableLiveData<Boolean>

    fun getIconForContactType(type: ContactDetailDialog.Companion.ContactTypeEnum): Int = getContactIcon(type)

    fun sendActionSelected(type: ContactDetailDialog.Companion.ContactTypeEnum, contactDetail: String) =
        postContactDetail(type, contactDetail)

    fun selectContactData(data: ContactItemVO) = postItem(data)

    /** A contact was opened (ContactActionHandler): the waiting detail is cleared. */
    fun onContactOpened() = clearDetail()

    /** A contact was copied (ContactActionHandler): the waiting item is cleared. */
    fun onContactCopied() = clearItem()

    fun setContactInfo(data: ContactData?) = postContacts(data)
}
