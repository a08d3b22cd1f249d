/*
 * Pages the noted-audios list, using app bar offset changes as the trigger. On each change it
 * checks the RecyclerView's layout manager and the presenter. It asks the presenter for the next
 * page only when the last item is visible, no load is running, and the pagination shows more items
 * remain. The request uses the URL from the fragment's arguments, and verticalOffset itself is
 * never read.
 */
package com.dorroria.ondaceroradio.ui.programdetail.programnotedaudios;

import android.os.BaseBundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorroria.ondaceroradio.databinding.FragmentProgramNotedAudiosBinding;
import com.dorroria.shared.entity.PaginationVO;
import com.google.android.material.appbar.AppBarLayout;

public final class ProgramNotedAudiosScrollListener implements AppBarLayout.OnOffsetChangedListener {
    public final ProgramNotedAudiosFragment fragment;

    public ProgramNotedAudiosScrollListener(ProgramNotedAudiosFragment programNotedAudiosFragment) {
        this.fragment = programNotedAudiosFragment;
    }

    // Requests the next page of audios once the list end comes into view.
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        ProgramNotedAudiosFragment fragment = this.fragment;
        FragmentProgramNotedAudiosBinding binding = fragment.binding;
        LinearLayoutManager linearLayoutManager = null;
        RecyclerView.LayoutManager layoutManager;
        if (binding != null) {
            layoutManager = binding.recyclerView.getLayoutManager();
        } else {
            layoutManager = null;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) layoutManager;
        }
        // Skipping while isLoading is true keeps repeated offset callbacks from starting
        // overlapping next-page requests.
        if (linearLayoutManager != null && !fragment.getPresenter().isLoading()) {
            // This fires once the last item is visible. For example, last visible 19 reaches 20
            // items. The second test excludes -1 when nothing is laid out.
            if (linearLayoutManager.findLastVisibleItemPosition() + 1 >= linearLayoutManager.getItemCount()
                    && linearLayoutManager.findFirstVisibleItemPosition() >= 0) {
                PaginationVO pagination = fragment.getPresenter().getPagination();
                // Needs a pagination object, an item count of at least the page size, and an
                // offset below totalElements. For example, size 20, 40 items, offset 40 and total
                // 45 loads the next page. A total of 40 stops it, and 12 items never load more.
                if (pagination != null && linearLayoutManager.getItemCount() >= pagination.getSize()
                        && pagination.getOffset() < pagination.getTotalElements()) {
                    BaseBundle arguments = fragment.getArguments();
                    if (arguments != null) {
                        // A missing arguments bundle or a missing URL key ends the check quietly.
                        // The same URL is passed for every page, so the paging position comes from
                        // the presenter.
                        String url = arguments.getString("ARG_PROGRAM_DETAIL_URL");
                        if (url != null) {
                            fragment.getPresenter().loadNextPage(url);
                        }
                    }
                }
            }
        }
    }
}
