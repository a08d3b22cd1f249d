/*
 * Shows a program's sections as a list with a banner ad above it, and opens a section's detail
 * screen when one is selected. onCreateView reads the program and ad URL from the arguments, and
 * onViewCreated builds the ad and the adapter and subscribes to the presenters. Each onResume asks
 * the presenter to load the sections from the detail URL argument, and the sections LiveData then
 * refills the adapter. The ad view is paused, resumed and destroyed along with the fragment and
 * its view, and a true rating result opens the rating dialog.
 */
package com.dorroria.ondaceroradio.ui.programdetail.programsections

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.FragmentProgramSectionsBinding
import com.dorroria.ondaceroradio.extension.addItemDivider
import com.dorroria.ondaceroradio.extension.destroyAdView
import com.dorroria.ondaceroradio.extension.hideLoading
import com.dorroria.ondaceroradio.extension.setupToolbar
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingChooserDialog
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenterImpl
import com.dorroria.ondaceroradio.ui.main.SignalPresenterImpl
import com.dorroria.ondaceroradio.ui.main.radio.favorites.FavoritesPresenterImpl
import com.dorroria.ondaceroradio.ui.programdetail.programsections.adapter.ProgramSectionsAdapter
import com.dorroria.ondaceroradio.ui.sectiondetail.SectionDetailActivity
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.extension.toSlug
import com.dorroria.shared.extension.withContext
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProgramSectionsFragment : Fragment() {

    /**
     * Argument keys: ARG_PROGRAM carries a ProgramVO parcelable, ARG_PROGRAM_DETAIL_URL is both
     * the load URL and the adapter's programId, and ARG_AD_CONTENT_URL fills adContentUrl.
     */
    companion object {
        const val ARG_PROGRAM = "ARG_PROGRAM"
        const val ARG_PROGRAM_DETAIL_URL = "ARG_PROGRAM_DETAIL_URL"
        const val ARG_AD_CONTENT_URL = "ARG_AD_CONTENT_URL"
    }

    /**
     * Scoped to this fragment, while the three activity-scoped presenters below are shared with
     * other fragments of the same activity.
     */
    private val presenter: ProgramSectionsPresenterImpl by viewModel()
    private val favoritesPresenter: FavoritesPresenterImpl by activityViewModel()
    val signalPresenter: SignalPresenterImpl by activityViewModel()
    private val ratingPresenter: RatingPresenterImpl by activityViewModel()

    /**
     * Non-null only between onCreateView and onDestroyView, so view code goes through safe calls.
     */
    private var binding: FragmentProgramSectionsBinding? = null
    var adView: AdManagerAdView? = null
    private var program: ProgramVO? = null

    var adContentUrl: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        adContentUrl = arguments?.getString(ARG_AD_CONTENT_URL)
        // API 33 and later use the typed lookup; older versions use the untyped one with a safe
        // cast, so a value of another type becomes null.
        program =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(ARG_PROGRAM, ProgramVO::class.java)
        } else {
            arguments?.getParcelable<Parcelable>(ARG_PROGRAM) as? ProgramVO
        }
        val binding = FragmentProgramSectionsBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {

        // Destroyed before the view goes away, and nulled so later pause and resume calls skip it
        // until onViewCreated builds a new one.
        adView?.destroyAdView()
        adView = null
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adView?.resume()
        // Runs on every resume, so coming back to the screen reloads the list; without the URL
        // argument nothing is loaded.
        arguments?.getString(ARG_PROGRAM_DETAIL_URL)?.let {
            presenter.getProgramSections(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        binding?.run {
            arguments?.run {
                programSectionsRecycler.run {
                    val program =  (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        getParcelable(ARG_PROGRAM, ProgramVO::class.java)
                    } else {
                        getParcelable<Parcelable>(ARG_PROGRAM) as? ProgramVO
                    }) ?: return@run
                    this@ProgramSectionsFragment.program = program
                    // The ad view is built once per view and built again when the view is
                    // recreated.
                    if (adView == null) {
                        adView = AdManagerAdView(root.context).apply {
                            // The unit id is the banner resource string, a slash, and the slugged
                            // program name, so each program gets its own ad unit.
                            adUnitId = "${context.resources.getString(R.string.programdetail_program_sections_banner_dfp)}/${program.name.toSlug()}"
                            setAdSizes(AdSize.MEDIUM_RECTANGLE, AdSize.FLUID)
                            tag = false
                        }
                    }

                    programAdContainer.addView(adView)

                    // The adapter is created only when the detail URL is present; otherwise the
                    // sections observer finds no adapter and does nothing.
                    getString(ARG_PROGRAM_DETAIL_URL)?.let { url ->
                        adapter = ProgramSectionsAdapter(
                            presenter = presenter,
                            favoritesPresenter = favoritesPresenter,
                            ratingPresenter = ratingPresenter,
                            program = program,
                            glide = Glide.with(this@ProgramSectionsFragment) as GlideRequests,
                            programId = url,
                        )
                    }
                    addItemDivider()
                }
            }

            programSectionsScrollView.setOnScrollChangeListener { _: NestedScrollView?, _: Int, _: Int, _: Int, _: Int ->
            }
        }

        presenter.sections.observe(viewLifecycleOwner) {
            (binding?.programSectionsRecycler?.adapter as? ProgramSectionsAdapter)?.run {
                // Each emission replaces the whole list, drops null entries and redraws everything
                // before hiding the loading indicator.
                items = it.filterNotNull().toMutableList()
                notifyDataSetChanged()
                hideLoading()
            }
        }

        presenter.selectedSection.observe(viewLifecycleOwner) {
            // Navigation needs both the section's "self" link and at least one program link. The
            // program's first link is used as the list URL. A selection opens once, so a recreated
            // view does not open it again.
            it.getContentIfNotHandled()?.links?.find { it.rel == "self" }?.href?.let { url ->
                program?.links?.getOrNull(0)?.href?.let { listUrl ->
                    SectionDetailActivity.start(requireContext(), listUrl, url)
                }
            }
        }

        // Only a true result opens the dialog, and it is shown on the child fragment manager so it
        // belongs to this fragment.
        ratingPresenter.ratingResult.observe(viewLifecycleOwner) { showRating ->
            if (showRating) withContext {
                RatingChooserDialog().show(childFragmentManager, "RatingChooserDialog")
            }
        }
    }
}
