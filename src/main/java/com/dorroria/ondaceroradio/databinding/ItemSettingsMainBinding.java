/*
 * Binds the item_settings_main layout's icon, placeholder view, title and subtitle to typed fields
 * for a settings row. Either inflate overload inflates the layout and passes its root to bind.
 * bind checks the four views in a fixed order, throws for the first one that is missing, and
 * otherwise returns a binding whose fields are all non-null.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;

public final class ItemSettingsMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View placeholder;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  public ItemSettingsMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull View placeholder, @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.placeholder = placeholder;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater. When attachToParent is true, addView below does
    // that and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_settings_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsMainBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    // Only descendants of the root are searched. If the icon is present but the placeholder is
    // absent, the break leaves id at R.id.placeholder, and title and subtitle are never checked.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.placeholder;
      // placeholder is typed as a plain View, so any view class carrying this id is accepted.
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root class throws ClassCastException even
      // after all lookups succeed.
      return new ItemSettingsMainBinding((LinearLayout) rootView, icon, placeholder, title,
          subtitle);
    }
    // The numeric id of the failed lookup is resolved to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
