// Stand-in for the FreeWheel AdManager SDK (tv.freewheel:admanager), which the registry does not serve.
// Renderer parameter parser; the stand-in has no parameters to parse.
package tv.freewheel.utils.renderer;

import tv.freewheel.ad.AdContext;

public class ParamParser {
    public ParamParser(AdContext adContext, String prefix) {
    }
}
