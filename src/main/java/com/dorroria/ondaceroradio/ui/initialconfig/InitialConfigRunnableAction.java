package com.dorroria.ondaceroradio.ui.initialconfig;

import com.dorroria.ondaceroradio.metrics.launch.ondacero.OndaceroEvents;
import com.dorroria.ondaceroradio.ui.main.radio.favorites.FavoritesBooleanCallback;
import com.dorroria.ondaceroradio.ui.main.radio.favorites.FavoritesPresenterImpl;
import com.dorroria.ondaceroradio.ui.main.radio.favorites.ScheduleDayToggleCallback;
import com.dorroria.ondaceroradio.ui.main.radio.playlist.PlaylistPresenterImpl;
import com.dorroria.ondaceroradio.ui.initialconfig.stationselector.StationSelectorActions;
import com.dorroria.ondaceroradio.ui.stationselector.StationSelectorCallback;
import com.dorroria.ondaceroradio.ui.stationselector.StationSelectorPresenterImpl;
import com.dorroria.shared.entity.RatingEventVO;
import com.dorroria.shared.metrics.launch.LaunchMgr;

import io.reactivex.functions.Action;

import kotlin.jvm.functions.Function0;

import timber.log.Timber;

/**
 * RxJava Action that finishes an operation for one of several presenters, picked by the code. Some
 * branches record an analytics event before calling back, some skip the callback once the
 * presenter is disposed, and the default logs a saved rating event. Both target and callback are
 * cast per branch, so code, target type and callback type must match or run throws
 * ClassCastException.
 */
public final class InitialConfigRunnableAction implements Action {

    public final int action;

    /**
     * Typed as Function0 but cast to a narrower type in codes 0 to 3 and 5; only the default
     * branch tolerates null.
     */
    public final Function0 callback;

    public final Object target;

    public InitialConfigRunnableAction(Object obj, Function0 function0, int action) {
        this.action = action;
        this.target = obj;
        this.callback = function0;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                InitialConfigPresenterImpl presenter = (InitialConfigPresenterImpl) this.target;
                StationSelectorActions actions = (StationSelectorActions) this.callback;
                // A disposed presenter gets no callback, so a completion arriving after disposal
                // is ignored.
                if (!presenter.isDisposed) {
                    actions.invoke();
                }
                return;
            }
            case 1: {
                FavoritesPresenterImpl presenter = (FavoritesPresenterImpl) this.target;
                FavoritesBooleanCallback favoritesCallback = (FavoritesBooleanCallback) this.callback;
                // Codes 1, 2 and 3 track the same EVENT26 with final argument 4 before running
                // their callback; they differ only in the type the callback is cast to.
                LaunchMgr.trackEvent(presenter.launchMgr, OndaceroEvents.EVENT26.getEventName(), null, 4);
                favoritesCallback.invoke();
                return;
            }
            case 2: {
                FavoritesPresenterImpl presenter = (FavoritesPresenterImpl) this.target;
                FavoritesBooleanCallback favoritesCallback = (FavoritesBooleanCallback) this.callback;
                LaunchMgr.trackEvent(presenter.launchMgr, OndaceroEvents.EVENT26.getEventName(), null, 4);
                favoritesCallback.invoke();
                return;
            }
            case 3: {
                FavoritesPresenterImpl presenter = (FavoritesPresenterImpl) this.target;
                ScheduleDayToggleCallback toggleCallback = (ScheduleDayToggleCallback) this.callback;
                LaunchMgr.trackEvent(presenter.launchMgr, OndaceroEvents.EVENT26.getEventName(), null, 4);
                toggleCallback.invoke();
                return;
            }
            case 4:
                // Tracks the same event as codes 1 to 3 but with final argument 6, and invokes the
                // callback without a cast.
                LaunchMgr.trackEvent(((PlaylistPresenterImpl) this.target).launchMgr,
                        OndaceroEvents.EVENT26.getEventName(), null, 6);
                this.callback.invoke();
                return;
            case 5: {
                StationSelectorPresenterImpl presenter = (StationSelectorPresenterImpl) this.target;
                StationSelectorCallback selectorCallback = (StationSelectorCallback) this.callback;
                // Same disposal guard as code 0, here for the station selector presenter.
                if (!presenter.isDisposed) {
                    selectorCallback.invoke();
                }
                return;
            }
            default: {
                RatingEventVO ratingEvent = (RatingEventVO) this.target;
                // Logs the rating event's type name, then runs the callback only if one was given.
                Timber.Forest.d("RatingPresenter - " + ratingEvent.eventType.name() + " saved in DB");
                Function0 callback = this.callback;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
        }
    }
}
