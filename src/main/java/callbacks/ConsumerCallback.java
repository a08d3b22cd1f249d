package callbacks;

import kotlin.jvm.functions.Function1;

/**
 * The merged-lambda callback type that LaunchCallbackConsumer hands each received item to for its
 * ids 3, 4 and 18 (id 4: the station-saved result of StationSelectionHandler).
 */
public interface ConsumerCallback extends Function1<Object, Object> {
}
