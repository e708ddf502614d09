// Stand-in for Jetpack Compose's runtime Composer (androidx.compose.runtime.Composer), which is not on the
// build; only the members app/compose/ComposableLambdaKt.kt calls.
package runtime

interface Composer {
    fun startReplaceableGroup(key: Int)

    fun endReplaceableGroup()

    fun rememberedValue(): Any?

    fun updateRememberedValue(value: Any?)

    companion object {
        val Empty: Any = Any()
    }
}
