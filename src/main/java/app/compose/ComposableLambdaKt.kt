/*
 * Wraps a block in a ComposableLambdaImpl. composableLambda builds a fresh instance on every call.
 * rememberComposableLambda keeps one instance in the composer's remembered slot, inside a
 * replaceable group keyed by arguments, so later compositions reuse it and only replace its block.
 */
package app.compose

import runtime.Composer

fun composableLambda(
    arguments: Int,
    tracked: Boolean,
    block: Any,
): ComposableLambda {
    val composition = ComposableLambdaImpl(arguments, tracked)
    composition.update(block)
    return composition
}

fun rememberComposableLambda(
    composer: Composer,
    arguments: Int,
    tracked: Boolean,
    block: Any,
): ComposableLambda {
    // Pairs with endReplaceableGroup below, which every path reaches.
    composer.startReplaceableGroup(arguments)
    val remembered = composer.rememberedValue()
    val composable: ComposableLambdaImpl
    // Reuse the instance stored in the composition, creating it on first use
    if (remembered === Composer.Empty) {
        composable = ComposableLambdaImpl(arguments, tracked)
        composer.updateRememberedValue(composable)
    } else {
        composable = remembered as ComposableLambdaImpl
    }
    // Runs for both new and reused instances, so the stored instance always holds the latest
    // block.
    composable.update(block)
    composer.endReplaceableGroup()
    return composable
}
