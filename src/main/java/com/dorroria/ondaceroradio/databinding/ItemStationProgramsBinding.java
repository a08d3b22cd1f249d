/*
 * Binds the item_station_programs layout, whose root is a RelativeLayout, to typed fields for a
 * program image, name and presenter texts, and a favorite image. The root is also exposed under a
 * second field name. The inflate overloads inflate the layout and pass its root to bind. bind
 * builds the binding only when all four children are found, and otherwise throws, naming the first
 * missing one.
 */
package com.dorroria.ondaceroradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorroria.ondaceroradio.R;
import com.dorroria.ondaceroradio.ui.customview.roundedgreenimageview.RoundedGreenImageView;

public final class ItemStationProgramsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /** The root view itself, which carries this id in the layout. */
  @NonNull
  public final RelativeLayout relativelayoutStationProgramsItemviewholderContainer;

  @NonNull
  public final RoundedGreenImageView programImage;

  @NonNull
  public final TextView programName;

  @NonNull
  public final TextView presenterName;

  @NonNull
  public final ImageView imageviewStationProgramsItemviewholderFavorite;

  public ItemStationProgramsBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedGreenImageView programImage, @NonNull TextView programName,
      @NonNull TextView presenterName,
      @NonNull ImageView imageviewStationProgramsItemviewholderFavorite) {
    this.rootView = rootView;
    // findChildViewById never matches the root itself, so the root's own id cannot be resolved by
    // lookup and this field reuses rootView instead.
    this.relativelayoutStationProgramsItemviewholderContainer = rootView;
    this.programImage = programImage;
    this.programName = programName;
    this.presenterName = presenterName;
    this.imageviewStationProgramsItemviewholderFavorite = imageviewStationProgramsItemviewholderFavorite;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStationProgramsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStationProgramsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, the addView below
    // attaches the root and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_station_programs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStationProgramsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    // The lookup order decides which id is reported. If programImage and programName exist but
    // presenterName does not, id is R.id.presenterName after the break, and the favorite image is
    // never searched.
    missingId: {
      id = R.id.programImage;
      RoundedGreenImageView programImage = ViewBindings.findChildViewById(rootView, id);
      if (programImage == null) {
        break missingId;
      }

      id = R.id.programName;
      TextView programName = ViewBindings.findChildViewById(rootView, id);
      if (programName == null) {
        break missingId;
      }

      id = R.id.presenterName;
      TextView presenterName = ViewBindings.findChildViewById(rootView, id);
      if (presenterName == null) {
        break missingId;
      }

      id = R.id.imageviewStationProgramsItemviewholderFavorite;
      // A view with this id that is not an ImageView makes this assignment throw
      // ClassCastException.
      ImageView imageviewStationProgramsItemviewholderFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imageviewStationProgramsItemviewholderFavorite == null) {
        break missingId;
      }

      // Unlike the LinearLayout-rooted rows, this root is cast to RelativeLayout, and any other
      // root class throws.
      return new ItemStationProgramsBinding((RelativeLayout) rootView, programImage, programName,
          presenterName, imageviewStationProgramsItemviewholderFavorite);
    }
    // The id left in id is converted to its full resource name, so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
