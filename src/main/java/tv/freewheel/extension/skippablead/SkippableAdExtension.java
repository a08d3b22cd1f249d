/*
 * Extension whose a method stores the ad context, and the constants read from it, in fields that
 * its stop method reads back; stop returns at once when a has never stored a context.
 */
package tv.freewheel.extension.skippablead;

import tv.freewheel.ad.AdContext;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.extension.IExtension;
import tv.freewheel.utils.Logger;
import tv.freewheel.utils.renderer.ParamParser;

public class SkippableAdExtension implements IExtension {
    public AdContext adContext;
    public static final Logger logger = Logger.g("SkippableAdExtension", false);
    public IConstants constants;

    @Override
    public final void a(AdContext adContext) {
        logger.b("init");
        this.adContext = adContext;
        adContext.c("videoDisplayBaseChanged", null);
        this.constants = adContext.k();
        new ParamParser(adContext, "");
        throw null;
    }

    @Override
    public final void stop() {
        logger.b("stop");
        AdContext adContext = this.adContext;
        // Reached when stop runs before a, since adContext is only set there.
        if (adContext == null) {
            return;
        }
        this.constants.getClass();
        adContext.h("preInit", null);
        this.adContext.h("videoDisplayBaseChanged", null);
        throw null;
    }
}
