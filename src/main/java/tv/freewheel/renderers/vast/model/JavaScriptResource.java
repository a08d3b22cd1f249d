/*
 * Verification resource subtype for JavaScript resources whose only behavior here is a multi-line,
 * tab-indented debug string.
 */
package tv.freewheel.renderers.vast.model;

public class JavaScriptResource extends AdVerificationResource {

    /**
     * String representation of this verification resource.
     */
    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Null String values print as the text null, and the boolean prints as false, so the
        // output is resourceURL=null, apiFramework=null, browserOptional=false.
        stringBuilder.append("\n\t\t\t\t\t")
                     .append("[AdVerificationResource").append("\n\t\t\t\t\t\t")
                     .append("resourceURL=").append((String) null).append("\n\t\t\t\t\t\t")
                     .append("apiFramework=").append((String) null).append("\n\t\t\t\t\t\t")
                     .append("browserOptional=").append(false)
                     .append("]");
        return stringBuilder.toString();
    }
}
