package com.dorroria.shared.metrics.comscore

/**
 * Empty class with no members, state or behaviour.
 */
class ComscoreMgr
