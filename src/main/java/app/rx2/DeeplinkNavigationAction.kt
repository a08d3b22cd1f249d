/*
 * Runs one of two unchecked callbacks chosen by an integer kind, casting both the stored target
 * and the incoming value to the types that branch expects. Kind 0 treats the target as the
 * deeplink presenter and routes a navigation href through its view to a program screen, to the
 * main screen with audio, or to the main screen by URL. Every other kind treats the target as the
 * super-highlights use case and maps a DTO list. A target or value of the wrong type throws
 * ClassCastException at the cast.
 */
package app.rx2

import android.content.Intent
import com.dorroria.ondaceroradio.data.entity.SuperHighlightDTO
import com.dorroria.ondaceroradio.ui.main.MainActivity
import com.dorroria.ondaceroradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.ondaceroradio.ui.startup.deeplink.service.DeeplinkPresenterImpl
import com.dorroria.ondaceroradio.usecase.entity.NavigationHrefBO
import com.dorroria.ondaceroradio.usecase.entity.NavigationType
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetSuperHighlightsUrlsUseCaseImpl

class DeeplinkNavigationAction(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val service = target as DeeplinkPresenterImpl
                val navigationHrefBO = value as NavigationHrefBO
                val type = navigationHrefBO.navigationType
                val url = navigationHrefBO.url
                when (type) {
                    NavigationType.PROGRAM -> {
                        // When the presenter has no view, nothing is started and the service is
                        // not stopped.
                        service.view?.let { deeplinkService ->
                            val intent = ProgramDetailActivity.createIntent(
                                deeplinkService,
                                url,
                                navigationHrefBO.map?.tabId,
                                true
                            )
                            // The activity is started from a service context, which requires
                            // NEW_TASK. CLEAR_TOP removes any activities above an existing
                            // instance of the program screen.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            intent.action = "PROGRAM_DETAIL_ACTION"
                            deeplinkService.startActivity(intent)
                            // Only the program branch calls stopSelf here; the audio branch leaves
                            // the service running.
                            deeplinkService.stopSelf()
                        }
                    }

                    NavigationType.AUDIO -> {
                        service.view?.let { deeplinkService ->
                            deeplinkService.startActivity(
                                MainActivity.newIntent(
                                    deeplinkService,
                                    audioUrl = url,
                                    audioType = navigationHrefBO.audioType
                                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            )
                        }
                    }

                    NavigationType.OTHER -> {
                        service.view?.openMain(url)
                    }
                }
            }
            else -> {
                val impl = target as GetSuperHighlightsUrlsUseCaseImpl
                // The cast is unchecked, and null entries are dropped before mapping, so the
                // result can be shorter: [a, null, b] yields two mapped items.
                val superHighlightsDTOList = value as MutableList<SuperHighlightDTO?>
                return superHighlightsDTOList
                    .filterNotNull()
                    .map(impl.superHighlightsMapper::map)
            }
        }
        // Kind 0 always returns Unit, while the list branch returns early with the mapped list.
        return Unit
    }
}
