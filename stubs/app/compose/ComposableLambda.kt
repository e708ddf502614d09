// Stand-in for Jetpack Compose's ComposableLambda / ComposableLambdaImpl (androidx.compose.runtime.internal),
// which are not on the build; only what app/compose/ComposableLambdaKt.kt uses.
package app.compose

interface ComposableLambda

class ComposableLambdaImpl(key: Int, tracked: Boolean) : ComposableLambda {
    fun update(block: Any) {
    }
}
