package callbacks

/**
 * The error callback SelectStationActionFunction id 15 builds as (presenter, 0):
 * TooltipErrorHandler, whose type 0 logs the received Throwable.
 */
typealias TooltipErrorFunction = app.tooltip.TooltipErrorHandler
