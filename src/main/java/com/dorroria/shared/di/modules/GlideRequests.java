package com.dorroria.shared.di.modules;

import android.content.Context;
import androidx.annotation.NonNull;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The RequestManager of Glide's generated API for {@link GlideModule} (what Glide's annotation
 * processor writes beside the app's AppGlideModule). {@code Glide.with(...)} returns one of these
 * once {@code com.bumptech.glide.GeneratedAppGlideModuleImpl} hands Glide its factory.
 */
public class GlideRequests extends RequestManager {
  public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }
}
