package app.common

/**
 * errorCode is non-null only for Failed. Loaded and Preloaded differ only by type, so callers must
 * check with `is`.
 */
sealed class Outcome(val value: Int, val errorCode: Int?) {
    class Failed(value: Int, errorCode: Int) : Outcome(value, errorCode)
    class Loaded(value: Int) : Outcome(value, null)
    class Preloaded(value: Int) : Outcome(value, null)
}
