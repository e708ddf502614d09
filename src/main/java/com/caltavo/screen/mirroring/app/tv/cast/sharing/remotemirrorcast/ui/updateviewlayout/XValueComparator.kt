/*
 * Sorts samples in ascending order by their first component, read as a Long, for TrafficGraph.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.remotemirrorcast.ui.updateviewlayout

class XValueComparator : Comparator<Pair<Number, Any>> {
    override fun compare(
        o1: Pair<Number, Any>,
        o2: Pair<Number, Any>,
    ): Int = compareValues(o1.first as Long, o2.first as Long)
}
