/*
 * Singleton no-op () -> Unit, usable as an empty callback.
 */
package app.ads

object UnitProvider : () -> Unit {
    override fun invoke() {
        Unit
    }
}
