package coroutines.internal

object InlineList {
    fun identity(any: Any?): Any? {
        return any
    }

    /**
     * Adds [value] to [list], which is either null, a single element or an [ArrayList] of elements.
     */
    @Suppress("UNCHECKED_CAST")
    fun addToList(list: Any?, value: Any?): Any? {
        // Null becomes the value alone. An ArrayList grows in place and comes back as the same
        // list. A single element becomes a new list with both values.
        return when {
            list == null -> identity(value)
            list is ArrayList<*> -> identity((list as ArrayList<Any?>).also { it.add(value) })
            else -> {
                // Starts with room for 4, so a few more adds need no resize.
                val listOfNodes = ArrayList<Any?>(4)
                listOfNodes.add(list)
                listOfNodes.add(value)
                return identity(listOfNodes)
            }
        }
    }
}
