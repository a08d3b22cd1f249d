/*
 * Fetches a version-control result on a background thread and delivers it on the Android main
 * thread through a callback. getVersionControlEnum passes the URL and current version to the use
 * case and maps the response with the mapper. Any failure goes through ErrorManagerDispatcher, so
 * the callback gets a result either way. Each subscription is kept in one CompositeDisposable,
 * which destroyDispatcher clears and disposes.
 */
package com.velrilix.controlversion.library.dispatcher

import android.util.Log
import com.velrilix.controlversion.library.di.customKoin.CustomKoinComponent
import com.velrilix.controlversion.library.dispatcher.errorDispatcher.ErrorManagerDispatcher
import com.velrilix.controlversion.library.entity.VersionControlManagerData
import com.velrilix.controlversion.library.entity.VersionControlResult
import com.velrilix.controlversion.library.mapper.VersionControlResultMapper
import com.velrilix.controlversion.usecase.usecase.GetVersionControlUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class VersionControlDispatcherImpl(private val getVersionControlUseCase: GetVersionControlUseCase,
                                   private val versionControlResultMapper: VersionControlResultMapper) : VersionControlDispatcher, CustomKoinComponent {

    /**
     * After destroyDispatcher disposes it, each later add disposes the new subscription at once,
     * so this instance cannot fetch again.
     */
    private val compositeDisposable = CompositeDisposable()
    private val errorManagerDispatcher = ErrorManagerDispatcher()

    override fun getVersionControlEnum(versionControlManagerData: VersionControlManagerData,
                                       versionControlResult: (callbackResult: VersionControlResult) -> Unit) {
        // The work runs on the io scheduler and the callback runs on the main thread. On error,
        // the message is logged only when it is non-null, and the callback receives the mapped
        // result instead of an exception.
        compositeDisposable.add(getVersionControlUseCase.getVersionControl(versionControlManagerData.versionControlUrlAddress, versionControlManagerData.currentVersion)
                .map(versionControlResultMapper::map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(versionControlResult::invoke) { throwable ->
                    throwable.localizedMessage?.let { Log.e(TAG, it) }
                    versionControlResult.invoke(errorManagerDispatcher.handleErrorResponse(throwable))
                })
    }

    override fun destroyDispatcher() {
        compositeDisposable.clear()
        compositeDisposable.dispose()
    }

    companion object {
        private val TAG: String = VersionControlDispatcherImpl::class.java.canonicalName

        /** The error branch of getVersionControlEnum, as the merged lambda (ScheduleDayActionFunction case 17) calls it. */
        fun handleFailure(versionControlResult: Function1<Any?, Any?>, dispatcher: VersionControlDispatcherImpl, throwable: Throwable) {
            throwable.localizedMessage?.let { Log.e(TAG, it) }
            // This uses the same mapping as the subscribe error branch, with the
            // ErrorManagerDispatcher of the dispatcher the caller passes in.
            versionControlResult.invoke(dispatcher.errorManagerDispatcher.handleErrorResponse(throwable))
        }
    }
}
