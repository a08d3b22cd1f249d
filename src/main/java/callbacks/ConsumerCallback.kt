package callbacks

/**
 * Merged-lambda function type that LaunchCallbackConsumer ids 3, 4 and 18 cast their callback to
 * before invoking it; the consumer only calls invoke.
 */
interface ConsumerCallback : (Any?) -> Any?
