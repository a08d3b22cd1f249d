/*
 * Removes a playlist item on the IO scheduler and reports the outcome on the main thread through
 * playlistDeleteError, posting false on success and true on failure. confirmPlaylistRemoval is
 * separate: it only publishes the item id through playlistDeleteResult and never calls the use
 * case.
 */
package com.dorroria.ondaceroradio.ui.main

import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.RemovePlaylistItemUseCase
import com.dorroria.shared.ui.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers

class PlaylistDeletePresenterImpl(private val removePlaylistItemUseCase: RemovePlaylistItemUseCase) :
    BasePresenter(), PlaylistDeletePresenter {
    override val playlistDeleteResult: MutableLiveData<String> = MutableLiveData()
    override val playlistDeleteError: MutableLiveData<Boolean> = MutableLiveData()

    override fun removePlaylistItem(playlistItemId: String) {
        val sourceUpstream = removePlaylistItemUseCase.remove(playlistItemId)
            .subscribeOn(Schedulers.io())
        // Attaches the subscription site's stack trace to stream errors
        val sharperException = RxSharperException()
        // Any error is rethrown wrapped together with sharperException, which is built when this
        // method runs. The error callback ignores the wrapped error and only posts true.
        addDisposable(sourceUpstream
            .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ playlistDeleteError.setValue(false) },
                { playlistDeleteError.setValue(true) })
        )
    }

    override fun confirmPlaylistRemoval(playlistItemId: String) {
        playlistDeleteResult.setValue(playlistItemId)
    }
}
