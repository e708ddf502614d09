// Stand-in for Jetpack Compose's ComposableLambda / ComposableLambdaImpl (androidx.compose.runtime.internal),
// which are not on the build; only what app/compose/ComposableLambdaKt.kt uses.
package app.compose

interface ComposableLambda

class ComposableLambdaImpl(val key: Int, private val tracked: Boolean) : ComposableLambda {
    private var block: Any? = null

    fun update(block: Any) {
        this.block = block
    }
}
