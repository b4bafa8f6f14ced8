package app.common

/**
 * Wraps a value so it can be consumed exactly once.
 */
open class OnceValue<T>(private val value: T) {
    private var consumed = false

    /**
     * Returns the value the first time only. Subsequent calls return null.
     */
    fun take(): T? {
        return if (consumed) {
            null
        } else {
            consumed = true
            value
        }
    }
}
