package callbacks

/**
 * The tooltip merge SelectStationActionFunction id 15 builds as (0, screen, tooltips) and
 * RatingFunctionAdapter kind 4 casts to MultiActionFunction: MultiActionFunction type 0.
 */
typealias TooltipMergeFunction = app.tooltip.MultiActionFunction
