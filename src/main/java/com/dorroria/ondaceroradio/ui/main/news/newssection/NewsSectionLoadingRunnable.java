/*
 * Switches the news section into its loading look as a Runnable: it hides any error, shows the
 * loading view and hides the content view.
 */
package com.dorroria.ondaceroradio.ui.main.news.newssection;

import android.view.View;

import com.dorroria.ondaceroradio.databinding.FragmentNewsSectionBinding;
import com.dorroria.ondaceroradio.extension.FragmentExtensionKt;

public final class NewsSectionLoadingRunnable
    implements Runnable {

   public final NewsSectionFragment fragment;


   public NewsSectionLoadingRunnable(NewsSectionFragment fragment) {
      this.fragment = fragment;
   }

   public void run() {
      NewsSectionFragment newsSectionFragment = this.fragment;
      FragmentNewsSectionBinding it = newsSectionFragment.getBinding();
      // With no binding the run does nothing, so the runnable can execute while the binding is
      // null without touching any view.
      if (it != null) {
         FragmentExtensionKt.hideError(newsSectionFragment);
         it.loadingView.setVisibility(View.VISIBLE);
         it.contentView.setVisibility(View.GONE);
      }

   }
}
