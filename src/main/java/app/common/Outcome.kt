package app.common

/**
 * extra is non-null only for WithExtra. Minimal and Basic differ only by type, so callers must
 * check with `is`.
 */
sealed class Outcome(val value: Int, val extra: Int?) {
    class WithExtra(value: Int, extra: Int) : Outcome(value, extra)
    class Minimal(value: Int) : Outcome(value, null)
    class Basic(value: Int) : Outcome(value, null)
}
