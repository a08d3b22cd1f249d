// Stand-in for the Didomi SDK's DidomiCallable (not served by the registry).
package io.didomi.sdk.functionalinterfaces;

public interface DidomiCallable {
    void call() throws Exception;
}
