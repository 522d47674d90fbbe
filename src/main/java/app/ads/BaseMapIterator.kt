/*
 * Holds cursor state over a HashMapStore's slots: nextIndex is the next slot to visit, lastIndex
 * the removable slot or -1. The store constructor starts at slot 0 past negative presence slots;
 * the MapOwner constructor sets indices directly.
 */
package app.ads

import app.collections.HashMapStore
import app.util.DisplayUtil

abstract class BaseMapIterator {
    val map: Any
    var lastIndex: Int
    var nextIndex: Int

    constructor(map: HashMapStore) {
        this.map = map
        this.nextIndex = 0
        this.lastIndex = -1
        skipEmptySlots()
    }

    constructor(nextIndex: Int, lastIndex: Int, map: MapOwner) {
        this.nextIndex = nextIndex
        this.lastIndex = lastIndex
        this.map = map
    }

    /**
     * Example: indices 300 and 200, size 100 by 100, density 2 give 1.5 and 1.0, so scale 1.0; a
     * minimum of 0 yields 1.
     */
    open fun computeScale(width: Int, height: Int): ScaleResult {
        val numerator = this.nextIndex.toFloat()
        val d = DisplayUtil.density
        val byWidth = numerator / (width.toFloat() * d)
        val byHeight = lastIndex.toFloat() / (height.toFloat() * d)
        val minScale = minOf(byWidth, byHeight)
        val result = ScaleResult()
        result.scale = if (minScale == 0f) 1f else minScale
        return result
    }

    // Moves nextIndex past slots marked negative in the presence array.
    open fun skipEmptySlots() {
        val plainMap = this.map as HashMapStore
        while (nextIndex < plainMap.size) {
            if (plainMap.presence[nextIndex] < 0) {
                nextIndex++
            } else {
                return
            }
        }
    }

    open fun hasNext(): Boolean {
        return nextIndex < (map as HashMapStore).size
    }

    open fun remove() {
        // lastIndex is reset to -1 after each removal, so two removals in a row fail here.
        check(lastIndex != -1) { "Call next() before removing element from the iterator." }
        val plainMap = this.map as HashMapStore
        plainMap.prepareForWrite()
        plainMap.removeAt(lastIndex)
        lastIndex = -1
    }
}
