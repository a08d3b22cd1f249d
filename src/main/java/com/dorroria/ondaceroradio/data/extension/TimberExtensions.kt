package com.dorroria.ondaceroradio.data.extension

import timber.log.Timber

/**
 * Logs at error level with the fixed text "<class> : ", and attaches the throwable only when it is
 * non-null.
 */
fun Any.logError(throwable: Throwable?) {
  throwable?.let { Timber.e(it, formatLogMessage(this.describeClass(), "", "")) }
    ?: Timber.e(formatLogMessage(this.describeClass(), "", ""))
}

fun Any.logWithContext(throwable: Throwable?, action: String? = null, message: String? = null) {
  when (throwable) {
    null -> Timber.w(formatLogMessage(this.describeClass(), action, message))
    else -> Timber.w(
      throwable,
      formatLogMessage(this.describeClass(), action, message)
    )
  }
}

/**
 * Null parts print as "null", so ("A", null, null) gives "A null: null".
 */
internal fun formatLogMessage(classInfo: String?, action: String?, message: String?) =
  "$classInfo $action: $message"

private fun Any.describeClass(): String {
  // Anonymous and local classes have no canonical name, so the simple name is used instead.
  return javaClass.canonicalName ?: javaClass.simpleName
}
