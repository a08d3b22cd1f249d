/*
 * Keeps the contact dialog's state in LiveData and turns raw contact data into a typed list ready
 * for display. postContacts flattens the six contact groups of a ContactDataVO into one list of
 * type and item pairs, normalising social links through mapContactItems, and the dialog observes
 * that list. Detail and item values are set when the user acts and reset to null by the clear
 * methods, while dismissLiveData pulses true and then false on dismissal. Every write except the
 * reset in dismiss uses setValue, so these methods must run on the main thread.
 */
package com.dorroria.ondaceroradio.ui.dialogs.contactdetail

import androidx.lifecycle.MutableLiveData

import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.entity.ContactDataVO
import com.dorroria.shared.entity.ContactData
import com.dorroria.shared.entity.ContactItemVO
import com.dorroria.shared.ui.BasePresenter

class ContactDetailPresenterImpl : BasePresenter(), ContactDetailPresenter {
    override val contactsLiveData:
        MutableLiveData<ArrayList<Pair<ContactDetailDialog.Companion.ContactTypeEnum, ContactItemVO>>> =
        MutableLiveData()

    override val detailLiveData:
        MutableLiveData<Pair<ContactDetailDialog.Companion.ContactTypeEnum, String>?> =
        MutableLiveData()

    override val itemLiveData: MutableLiveData<ContactItemVO?> = MutableLiveData()

    /**
     * Starts false, so an observer attached before any dismissal sees no close event.
     */
    override val dismissLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    override fun dismiss() {
        // setValue delivers true to active observers at once; postValue then queues false on the
        // main thread, so observers attached later see false rather than a stale true.
        dismissLiveData.value = true
        dismissLiveData.postValue(false)
    }

    override fun clearDetail() {
        detailLiveData.value = null
    }

    override fun clearItem() {
        itemLiveData.value = null
    }

    override fun postContactDetail(
        type: ContactDetailDialog.Companion.ContactTypeEnum,
        contactDetail: String,
    ) {
        detailLiveData.value = type to contactDetail
    }

    /**
     * The when covers every enum constant without an else, so adding a type fails to compile until
     * it gets an icon here.
     */
    override fun getContactIcon(type: ContactDetailDialog.Companion.ContactTypeEnum) = when (type) {
        ContactDetailDialog.Companion.ContactTypeEnum.FACEBOOK -> R.drawable.ic_facebook
        ContactDetailDialog.Companion.ContactTypeEnum.INSTAGRAM -> R.drawable.ic_instagram
        ContactDetailDialog.Companion.ContactTypeEnum.EMAIL -> R.drawable.ic_email
        ContactDetailDialog.Companion.ContactTypeEnum.TWITTER -> R.drawable.ic_twitter
        ContactDetailDialog.Companion.ContactTypeEnum.WHATSAPP -> R.drawable.ic_whatsapp
        ContactDetailDialog.Companion.ContactTypeEnum.PHONE -> R.drawable.ic_phone
    }

    /**
     * Anything that is not a ContactDataVO, null included, posts nothing and leaves the previous
     * list in place.
     */
    override fun postContacts(data: ContactData?) {
        (data as? ContactDataVO)?.let { item ->
            ArrayList<Pair<ContactDetailDialog.Companion.ContactTypeEnum, ContactItemVO>>().apply {
                // List order follows these calls: emails, Instagram, Facebook, Twitter,
                // telephones, then WhatsApp.
                addAll(
                    mapContactItems(
                        ContactDetailDialog.Companion.ContactTypeEnum.EMAIL,
                        item.emails,
                    ),
                )
                addAll(
                    mapContactItems(
                        ContactDetailDialog.Companion.ContactTypeEnum.INSTAGRAM,
                        item.instagram,
                    ),
                )
                addAll(
                    mapContactItems(
                        ContactDetailDialog.Companion.ContactTypeEnum.FACEBOOK,
                        item.facebook,
                    ),
                )
                addAll(
                    mapContactItems(
                        ContactDetailDialog.Companion.ContactTypeEnum.TWITTER,
                        item.twitter,
                    ),
                )
                addAll(
                    mapContactItems(
                        ContactDetailDialog.Companion.ContactTypeEnum.PHONE,
                        item.telephones,
                    ),
                )
                addAll(
                    mapContactItems(
                        ContactDetailDialog.Companion.ContactTypeEnum.WHATSAPP,
                        item.whatsapp,
                    ),
                )
            }.also {
                contactsLiveData.value = it
            }
        }
    }

    override fun postItem(data: ContactItemVO) {
        itemLiveData.value = data
    }

    companion object {
        private fun mapContactItems(
            type: ContactDetailDialog.Companion.ContactTypeEnum,
            items: ArrayList<ContactItemVO>,
        ) = items.mapTo(ArrayList()) { item ->
            var formattedContactData = item.contactData
            if (type == ContactDetailDialog.Companion.ContactTypeEnum.INSTAGRAM ||
                type == ContactDetailDialog.Companion.ContactTypeEnum.FACEBOOK ||
                type == ContactDetailDialog.Companion.ContactTypeEnum.TWITTER
            ) {
                if (formattedContactData.startsWith("https://") ||
                    formattedContactData.startsWith("http://")
                ) {
                    // Links that contain "page" anywhere are kept whole, without trimming.
                    if (!formattedContactData.contains("page")) {
                        val baseLink = when (type) {
                            ContactDetailDialog.Companion.ContactTypeEnum.FACEBOOK -> "https://www.facebook.com/"
                            ContactDetailDialog.Companion.ContactTypeEnum.INSTAGRAM -> "https://www.instagram.com/"
                            else -> "https://twitter.com/"
                        }
                        formattedContactData = formattedContactData.substring(baseLink.length)
                        formattedContactData =
                            formattedContactData.substringBefore("/").substringBefore("?")
                    }
                }
            }
            type to ContactItemVO(formattedContactData, item.contactName)
        }
    }
}
