/*
 * Shows a program's contacts in a list and turns presenter events into actions. The presenter is
 * the activity-scoped view model, and the list adapter and this dialog meet only through its
 * LiveData. A posted contact detail is handled with mode 0 and then cleared, a posted item is
 * handled with mode 1, and each new contact list replaces the adapter. Closing the dialog drops
 * the binding and tells the presenter before the fragment itself is dismissed.
 */
package com.dorroria.ondaceroradio.ui.dialogs.contactdetail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.DialogContactDetailBinding

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.dorroria.ondaceroradio.ui.dialogs.contactdetail.adapter.ContactAdapter

class ContactDetailDialog : DialogFragment() {

    private var binding: DialogContactDetailBinding? = null
    /**
     * Scoped to the host activity, so the same instance and its LiveData outlive this dialog.
     */
    val presenter: ContactDetailPresenter by activityViewModel<ContactDetailPresenterImpl>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No title bar; the look comes from the dialogTheme style.
        setStyle(STYLE_NO_TITLE, R.style.dialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = DialogContactDetailBinding.inflate(layoutInflater, null, false).apply {
        binding = this
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title comes from the ARG_PROGRAM_NAME argument; without arguments it is null and the
        // title shows empty.
        val contentList = arguments?.getString("ARG_PROGRAM_NAME")
        binding?.apply {
            tvContactsTitle.text = contentList
            ivClose.setOnClickListener { dismiss() }
            // Observers are tied to the view's lifecycle, so they stop when the view is destroyed
            // and a recreated view does not stack duplicates.
            presenter.detailLiveData.observe(viewLifecycleOwner) { data ->
                if (data != null) {
                    // Opens the contact by its type (mail, dial, app or web profile, WhatsApp link).
                    ContactActionHandler(this@ContactDetailDialog, 0).invoke(data)
                    // Clearing right after handling means the following null is skipped by the
                    // check above, and a recreated view that receives the latest value does not
                    // repeat the action.
                    presenter.clearDetail()
                }
            }
            presenter.itemLiveData.observe(viewLifecycleOwner) { item ->
                if (item == null) return@observe
                // A long-pressed row (ContactItemLongClickListener) copies its contact data.
                ContactActionHandler(this@ContactDetailDialog, 1).invoke(item)
            }
            // Each non-null list builds a fresh adapter, which also receives the presenter.
            presenter.contactsLiveData.observe(viewLifecycleOwner) { data ->
                data?.let { contactList ->
                    rvContacts.adapter = ContactDetailAdapter(contactList, presenter)
                }
            }
        }
    }

    /**
     * The binding is dropped and the presenter's dismiss flag raised before the fragment itself is
     * removed.
     */
    override fun dismiss() {
        binding = null
        presenter.dismiss()
        super.dismiss()
    }

    /**
     * Wraps any URI string in an ACTION_VIEW intent, so the system picks the handling app by the
     * URI's scheme, such as mailto:, tel: or https:.
     */
    fun createViewIntent(data: String): Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse(data))
    }

    companion object {
        /** A view intent for a web link (ContactActionHandler's fallback for profiles). */
        @JvmStatic
        fun createBrowserIntent(dialog: ContactDetailDialog, url: String): Intent = dialog.createViewIntent(url)

        /**
         * Nested in the companion, which is why other code names it
         * ContactDetailDialog.Companion.ContactTypeEnum; the presenter uses these constants to
         * group the list and choose icons.
         */
        enum class ContactTypeEnum {
            EMAIL,
            INSTAGRAM,
            FACEBOOK,
            TWITTER,
            WHATSAPP,
            PHONE,
        }
    }
}

/**
 * The contact list adapter of this dialog is ContactAdapter.
 */
typealias ContactDetailAdapter = ContactAdapter
