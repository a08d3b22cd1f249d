package com.dorroria.ondaceroradio.ui.main;

import com.dorroria.ondaceroradio.ui.main.home.HomeFragment;
import com.dorroria.ondaceroradio.ui.main.news.NewsFragment;
import com.dorroria.ondaceroradio.ui.main.ondemand.OnDemandFragment;
import com.dorroria.ondaceroradio.ui.main.radio.RadioFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.koin.core.instance.ResolutionContext;
import org.koin.core.instance.ScopedInstanceFactory;

import timber.log.Timber;

/**
 * Lazy provider selected by index: main tab fragments (0-3); 4-6 give null; 7 creates a Koin
 * scoped instance.
 */
public final class MainFragmentFactory
        implements Function0 {
    public final int index;
    private final ScopedInstanceFactory factory;
    private final ResolutionContext context;

    public MainFragmentFactory(ScopedInstanceFactory factory, ResolutionContext context) {
        index = 7;
        this.factory = factory;
        this.context = context;
    }

    /**
     * The index picks what invoke returns: 0 home, 1 on demand, 2 news, 3 radio, 4 to 6 give
     * null, and 7 Unit.
     */
    public MainFragmentFactory(int index) {
        this.index = index;
        this.factory = null;
        this.context = null;
    }

    /**
     * Every call for indexes 0-3 builds a new fragment, and nothing here caches the result, so a
     * holder that wants one instance per tab must keep the first one.
     */
    public Object invoke() {
        Object result;
        switch (index) {
            case 0: {
                int noSelectionIndex = MainActivity.NO_SELECTION_INDEX;
                // Only the home tab logs its creation.
                Timber.Forest.i("AUTO live HomeFragment by lazy ");
                result = new HomeFragment();
                break;
            }
            case 1: {
                int noSelectionIndex = MainActivity.NO_SELECTION_INDEX;
                result = new OnDemandFragment();
                break;
            }
            case 2: {
                int noSelectionIndex = MainActivity.NO_SELECTION_INDEX;
                result = new NewsFragment();
                break;
            }
            case 3: {
                int noSelectionIndex = MainActivity.NO_SELECTION_INDEX;
                result = new RadioFragment();
                break;
            }
            case 4:
                // Indexes 4-6 held Crashlytics' private thread-check message lambdas: no public API.
                result = null;
                break;
            case 5:
                result = null;
                break;
            case 6:
                result = null;
                break;
            case 7:
                // Koin's scoped instance creation, through its public get: creates the scope's
                // instance if it has none yet.
                factory.get(context);
                result = Unit.INSTANCE;
                break;
            default:
                throw null;
        }

        return result;
    }
}
