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

/**
 * Logs at error level like logError.
 */
fun Any.logException(throwable: Throwable?) = logError(throwable)

/**
 * Logs the throwable at error level with no message.
 */
fun timberError(throwable: Throwable?) {
  Timber.e(throwable)
}

/**
 * The same logging as static calls on a receiver, for Java callers and for calls written as
 * TimberExtensions.x(receiver, ...).
 */
object TimberExtensions {

  @JvmStatic
  @JvmOverloads
  fun logWithContext(receiver: Any, throwable: Throwable?, action: String? = null, message: String? = null) =
    receiver.logWithContext(throwable, action, message)

  /**
   * Error level, with "<class> action: message" (action and message empty when not given).
   */
  @JvmStatic
  @JvmOverloads
  fun logError(receiver: Any, throwable: Throwable?, action: String? = null, message: String? = null) {
    val text = formatLogMessage(receiver.describeClass(), action ?: "", message ?: "")
    throwable?.let { Timber.e(it, text) } ?: Timber.e(text)
  }

  /**
   * Warning level with context, like logWithContext.
   */
  @JvmStatic
  @JvmOverloads
  fun logThrowable(receiver: Any, throwable: Throwable?, action: String? = null, message: String? = null) =
    receiver.logWithContext(throwable, action, message)
}
