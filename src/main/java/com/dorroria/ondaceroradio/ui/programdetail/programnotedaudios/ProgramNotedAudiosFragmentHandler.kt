/*
 * Routes several UI callbacks through one Function1 and picks the behaviour by the type given at
 * construction. Types 0 to 4 each have their own branch, and any other value handles playback
 * progress. Each branch works on the fragment's binding, presenter and audioServiceManager. Some
 * branches attach LiveData observers tied to the view lifecycle, and others push a loaded page
 * into the adapter, share an audio, start playback or show a connection error that can be retried.
 * Every branch returns Unit, so the result carries no data.
 */
package com.dorroria.ondaceroradio.ui.programdetail.programnotedaudios

import com.dorroria.ondaceroradio.extension.hideLoading
import com.dorroria.ondaceroradio.extension.shareText
import com.dorroria.ondaceroradio.extension.showConnectionErrorDelayedWithAction
import com.dorroria.ondaceroradio.ui.programdetail.programnotedaudios.adapter.ProgramNotedAudiosAdapter
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.SelectedAudioSourceEnum
import com.dorroria.shared.utils.Event
import java.util.concurrent.TimeUnit
import kotlin.jvm.functions.Function1

class ProgramNotedAudiosFragmentHandler(
    private val fragment: ProgramNotedAudiosFragment,
    private val type: Int
) : Function1<Any?, Any> {

	override fun invoke(value: Any?): Any {
		return when(type){
            0 -> {
                ((value as Event<*>?)?.content as Pair<*, *>?)?.let { pair ->
                    fragment.audioServiceManager.playerState.observe(fragment.viewLifecycleOwner) { state ->
                        fragment.onPlayerStateChanged(pair, state)
                    }
                }
                Unit
            }
            1 -> {
				val pair = value as Pair<*, *>?

				(fragment.binding?.rvAudios?.adapter as? ProgramNotedAudiosAdapter)
						?.let { adapter ->
							fragment.audioServiceManager.playbackStatus.observe(fragment.viewLifecycleOwner) { status ->
								adapter.onPlaybackStatusChanged(pair, status)
							}
						}
                Unit
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val paginatedAudioList = value as List<BaseAudioVO>?

                fragment.binding
                    ?.apply bindingScope@{
                        val adapter: ProgramNotedAudiosAdapter? =
                            rvAudios.adapter as? ProgramNotedAudiosAdapter

                        adapter?.apply {
                            lastRefreshTime = fragment.presenter.getPagination()?.totalElements ?: 0L
                            // Both values come from the same pagination: with totalElements 45 and
                            // offset 20, lastRefreshTime is 45 and lastUpdateTime is 25. Both are
                            // 0 without pagination.
                            lastUpdateTime = fragment.presenter.getPagination()?.let { lastRefreshTime - it.offset } ?: 0L
                            this.updateItems(root.context, paginatedAudioList!!.toMutableList(), false)
                            fragment.hideLoading()
                            // Posted so that onAudiosDisplayed runs after the current main-thread
                            // work, once the RecyclerView has taken the new items.
                            rvAudios.post { fragment.onAudiosDisplayed(this@bindingScope) }
                        }
                    }
                Unit
            }

			3 -> {
				val audio = value as BaseAudioVO
				// Without a share URL nothing is shared, and presenter.reload, which only tracks
				// an event, is not called.
				audio.shareUrl?.let { shareUrl ->
					fragment.context?.shareText(shareUrl, audio.title, true)
					fragment.presenter.reload()
				}
				Unit
			}
			4 -> {
				@Suppress("UNCHECKED_CAST")
				val audios = value as List<BaseAudioVO>?
				val manager = fragment.audioServiceManager
				// Only the first audio is checked, and a null or empty list throws here. When
				// playback is refused, the error dialog offers a retry through playAudios.
				if (manager.canPlay(audios!!.first())) {
					fragment.audioServiceManager.play(
						audios,
						listOf(SelectedAudioSourceEnum.PROGRAM_DETAIL),
						fragment.activity,
						fragment.program.name
					)
				} else {
					fragment.activity?.showConnectionErrorDelayedWithAction(
						{ fragment.playAudios(audios) },
						{ fragment.onConnectionErrorClosed() }
					)
				}
				Unit
			}
			else -> {
				@Suppress("UNCHECKED_CAST")
				val progress = (value as Event<Long>).contentIfNotHandled ?: return Unit
                val adapter: ProgramNotedAudiosAdapter? =
                    fragment.binding?.rvAudios?.adapter as? ProgramNotedAudiosAdapter

                adapter?.apply {
                    val selectedAudio =
                        fragment.audioServiceManager.currentAudio.value?.second
                            ?.apply {
                                // Milliseconds become whole seconds, truncated: 90500 becomes 90.
                                progressSeconds = TimeUnit.MILLISECONDS.toSeconds(progress).toInt()
                            }

                    if (selectedAudio != null) {
                        // The item is matched by audioId, not by identity. The progress is copied
                        // onto it, and its row is refreshed with the current audio as payload.
                        val originalAudio = items.filterIsInstance<BaseAudioVO>()
                            .firstOrNull { it.audioId == selectedAudio.audioId }

                        if (originalAudio != null) {
                            originalAudio.progressSeconds = selectedAudio.progressSeconds
                            items.indexOf(originalAudio).takeIf { it != -1 }?.let {
                                notifyItemChanged(it, selectedAudio)
                            }
                        }
                    }
                }
                Unit
            }
		}
	}


}
