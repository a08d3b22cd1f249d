/*
 * Kotlin Function1 behind the contact dialog's actions. Code 0 receives a Pair of contact type and
 * value and builds an Intent for that channel. It starts that Intent, falling back to a plain
 * VIEW, and then tells the presenter a contact was opened. Any other code receives a
 * ContactItemVO, copies its name and data to the clipboard with a short toast, and then tells the
 * presenter it was copied. A null argument skips its branch entirely, including the presenter
 * call.
 */
package com.dorroria.ondaceroradio.ui.dialogs.contactdetail;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.widget.Toast;

import com.dorroria.ondaceroradio.R;
import com.dorroria.ondaceroradio.data.extension.TimberExtensions;
import com.dorroria.shared.entity.ContactItemVO;
import com.dorroria.shared.extension.ContextExtensionKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ContactActionHandler implements Function1 {

    public final int action;

    /**
     * Supplies the context, the browser-intent helper and the presenter for both branches.
     */
    public final ContactDetailDialog dialog;

    public ContactActionHandler(ContactDetailDialog contactDetailDialog, int action) {
        this.action = action;
        this.dialog = contactDetailDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        int action = this.action;
        // Stays null unless the copy branch finds a ClipboardManager service.
        ClipboardManager clipboardManager = null;
        ContactDetailDialog dialog = this.dialog;
        switch (action) {
            case 0: {
                Pair pair = (Pair) obj;
                if (pair != null) {
                    ContactDetailDialog.Companion.ContactTypeEnum type =
                            (ContactDetailDialog.Companion.ContactTypeEnum) pair.getFirst();
                    Intent intent;
                    // A null type makes this switch throw NullPointerException; an enum constant
                    // without a case reaches the default and throws NoWhenBranchMatchedException.
                    switch (type) {
                        case EMAIL: {
                            String address = (String) pair.getSecond();
                            intent = new Intent("android.intent.action.SENDTO");
                            intent.setData(Uri.parse("mailto:" + address.replace("mailto:", "")));
                            intent.putExtra("android.intent.extra.EMAIL", address);
                            intent.putExtra("android.intent.extra.SUBJECT", "");
                            break;
                        }
                        case INSTAGRAM: {
                            String handle = (String) pair.getSecond();
                            Context ctx = dialog.getContext();
                            // If the context is gone or the app is not installed, this falls
                            // through to the web profile URL built by createBrowserIntent.
                            if (ctx != null && ContextExtensionKt.isAppInstalled(ctx, "com.instagram.android")) {
                                String url = "https://instagram.com/_u/" + handle;
                                intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                                intent.setPackage("com.instagram.android");
                                break;
                            }
                            intent = ContactDetailDialog.createBrowserIntent(dialog, "https://instagram.com/" + handle);
                            break;
                        }
                        case FACEBOOK: {
                            String handle = (String) pair.getSecond();
                            Context ctx = dialog.getContext();
                            if (ctx != null && ContextExtensionKt.isAppInstalled(ctx, "com.facebook.katana")) {
                                intent = ContactDetailDialog.createBrowserIntent(dialog,
                                        (handle.startsWith(
                                        "https://www.facebook.com/") ? "fb://facewebmodal/f?href="
                                        : "fb://facewebmodal/f?href=https://www.facebook.com/") + handle);
                                break;
                            }
                            intent = ContactDetailDialog.createBrowserIntent(dialog, "https://www.facebook.com/" + handle);
                            break;
                        }
                        case TWITTER: {
                            String handle = (String) pair.getSecond();
                            Context ctx = dialog.getContext();
                            if (ctx != null && ContextExtensionKt.isAppInstalled(ctx, "com.twitter.android")) {
                                String url = "twitter://user?screen_name=" + handle;
                                intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                                intent.setPackage("com.twitter.android");
                                break;
                            }
                            intent = ContactDetailDialog.createBrowserIntent(dialog, "https://twitter.com/" + handle);
                            break;
                        }
                        case PHONE: {
                            String phone = (String) pair.getSecond();
                            // The fixed +34 is always put in front of the stored value, so
                            // 600112233 dials tel:+34600112233.
                            intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:+34" + phone));
                            break;
                        }
                        case WHATSAPP: {
                            String phone = (String) pair.getSecond();
                            intent = ContactDetailDialog.createBrowserIntent(dialog,
                                    "https://api.whatsapp.com/send?phone=" + phone);
                            intent.putExtra("jid", PhoneNumberUtils.stripSeparators(phone) + "@s.whatsapp.net");
                            break;
                        }
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    // With no context the intent is never started, but the presenter is still
                    // notified below.
                    Context context = dialog.getContext();
                    if (context != null) {
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                        } else {
                            // Nothing handles the intent directly, fall back to a plain view of its data
                            try {
                                // The fallback keeps only the data URI; the package and extras set
                                // above are not carried over.
                                context.startActivity(new Intent("android.intent.action.VIEW", intent.getData()));
                            } catch (ActivityNotFoundException ex) {
                                TimberExtensions.logError(intent, ex, null, null);
                                // Duration 1 is Toast.LENGTH_LONG.
                                Toast toast = Toast.makeText(context,
                                        context.getResources().getString(R.string.error_open_url), 1);
                                if (toast != null) {
                                    toast.show();
                                }
                            }
                        }
                    }
                    // Runs whether the intent started, fell back or failed, as long as the pair
                    // was non-null.
                    dialog.getPresenter().onContactOpened();
                }
                return Unit.INSTANCE;
            }
            default: {
                ContactItemVO item = (ContactItemVO) obj;
                if (item != null) {
                    Context ctx = dialog.getContext();
                    Object systemService;
                    if (ctx != null) {
                        systemService = ctx.getSystemService("clipboard");
                    } else {
                        systemService = null;
                    }
                    // The instanceof test also covers a null service, so a missing context or
                    // clipboard just skips the copy.
                    if (systemService instanceof ClipboardManager) {
                        clipboardManager = (ClipboardManager) systemService;
                    }
                    if (clipboardManager != null) {
                        // The contact name becomes the clip label and the contact data becomes its
                        // text.
                        clipboardManager.setPrimaryClip(ClipData.newPlainText(item.contactName, item.contactData));
                        // Duration 0 is Toast.LENGTH_SHORT; the toast shows only when the copy was
                        // made.
                        Toast.makeText(dialog.getContext(), R.string.dialog_contact_copy_success, 0).show();
                    }
                    // Called even when no clipboard was available and nothing was copied.
                    dialog.getPresenter().onContactCopied();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
