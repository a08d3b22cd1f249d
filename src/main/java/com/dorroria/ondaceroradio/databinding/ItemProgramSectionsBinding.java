/*
 * Binds the item_program_sections layout, a LinearLayout root holding title and subtitle texts and
 * an ImageView. inflate creates the views and passes the root to bind. bind finds the three
 * children in that order and builds the binding only if all are present. A missing child makes
 * bind throw a NullPointerException naming its resource id, and getRoot returns the stored root
 * unchanged.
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

public final class ItemProgramSectionsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView programSectionsItemTitle;

  @NonNull
  public final TextView programSectionsItemSubtitle;

  /**
   * Declared as ImageView, so the layout may use an ImageView or any subclass of it, such as
   * ImageButton, under this id.
   */
  @NonNull
  public final ImageView programSectionsItemFavoritesButton;

  public ItemProgramSectionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView programSectionsItemTitle, @NonNull TextView programSectionsItemSubtitle,
      @NonNull ImageView programSectionsItemFavoritesButton) {
    this.rootView = rootView;
    this.programSectionsItemTitle = programSectionsItemTitle;
    this.programSectionsItemSubtitle = programSectionsItemSubtitle;
    this.programSectionsItemFavoritesButton = programSectionsItemFavoritesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgramSectionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgramSectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_program_sections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgramSectionsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.programSectionsItemTitle;
      TextView programSectionsItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (programSectionsItemTitle == null) {
        break missingId;
      }

      id = R.id.programSectionsItemSubtitle;
      TextView programSectionsItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (programSectionsItemSubtitle == null) {
        break missingId;
      }

      id = R.id.programSectionsItemFavoritesButton;
      ImageView programSectionsItemFavoritesButton = ViewBindings.findChildViewById(rootView, id);
      if (programSectionsItemFavoritesButton == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws a ClassCastException otherwise. The three
      // children are passed in the order the constructor declares them.
      return new ItemProgramSectionsBinding((LinearLayout) rootView, programSectionsItemTitle,
          programSectionsItemSubtitle, programSectionsItemFavoritesButton);
    }
    // getResourceName expands the numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
