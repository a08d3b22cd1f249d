package com.oblazo.android.commons.models;

/**
 * Where BaseClient runs its requests.
 */
public enum ExecutorType {
    THREAD,
    ASYNC_RUNNABLE,
    ASYNC_EXECUTOR,
    ASYNC_BACKGROUND,
    EXECUTOR_RUNNABLE,
    EXECUTOR_THREAD
}
