/*
 * Verification resource subtype for executable resources whose only behavior here is a multi-line,
 * tab-indented debug string.
 */
package tv.freewheel.renderers.vast.model;

public class ExecutableResource extends AdVerificationResource {
    /**
     * String representation of this verification resource.
     */
    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Each field value is a null String, which StringBuilder writes as the text null, so the
        // output reads resourceURL=null, apiFramework=null, type=null.
        stringBuilder.append("\n\t\t\t\t\t")
                     .append("[AdVerificationResource").append("\n\t\t\t\t\t\t")
                     .append("resourceURL=").append((String) null).append("\n\t\t\t\t\t\t")
                     .append("apiFramework=").append((String) null).append("\n\t\t\t\t\t\t")
                     .append("type=").append((String) null)
                     .append("]");
        return stringBuilder.toString();
    }
}
