/*
 * Keeps a navigation back stack and a set of visible entries as state flows, exposed to observers
 * through read-only views. push, popUpTo and replace change the stack under one lock. pop and
 * makeCurrent first add entries to the visible set, then call popUpTo or push. Subclasses supply
 * how entries are created.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

abstract class BackStackNavigator {

    val mutableBackStack = MutableStateFlow(emptyList<NavBackStackEntry>())
    val mutableVisible = MutableStateFlow(emptySet<NavBackStackEntry>())
    val backStack = mutableBackStack.asStateFlow()
    val visible = mutableVisible.asStateFlow()
    var isAnimating = false

    abstract fun createBackStackEntry(destination: NavDestination, args: Bundle?): NavBackStackEntry

    /**
     * A fair lock, so waiting threads acquire it in arrival order; visible-set updates do not take
     * it.
     */
    val lock = ReentrantLock(true)

    open fun removeFromVisible(entry: NavBackStackEntry) {
        mutableVisible.value = mutableVisible.value - entry
    }

    fun replace(entry: NavBackStackEntry) {
        lock.withLock {
            val mutableList = backStack.value.toMutableList()
            // Precondition: some entry with a matching id must be on the stack. With no match,
            // index is -1 and the assignment throws IndexOutOfBoundsException.
            val index = mutableList.indexOfLast { it.id == entry.id }
            mutableList[index] = entry
            mutableBackStack.value = mutableList
        }
    }

    open fun popUpTo(popUpTo: NavBackStackEntry, saveState: Boolean) {
        lock.withLock {
            // Keeps the entries before the first one equal to popUpTo, dropping it and everything
            // above it; if it is absent, the stack is unchanged.
            mutableBackStack.value = mutableBackStack.value.takeWhile { it != popUpTo }
        }
    }

    // Marks the popped entry and the entry shown beneath it as visible, then pops.
    open fun pop(entry: NavBackStackEntry, saveState: Boolean) {
        // Returns early when the entry is visible but no longer on the stack, which means it was
        // already popped.
        if (mutableVisible.value.any { it === entry } && backStack.value.none { it === entry }) return
        mutableVisible.value = mutableVisible.value + entry
        // Picks the last entry below the popped one: for stack [A, B, C], popping C marks B
        // visible. An entry missing from the stack has index -1, so nothing is picked.
        val existingEntry = backStack.value.lastOrNull { existingEntry ->
            existingEntry != entry &&
                backStack.value.lastIndexOf(existingEntry) < backStack.value.lastIndexOf(entry)
        }
        if (existingEntry != null) mutableVisible.value = mutableVisible.value + existingEntry
        popUpTo(entry, saveState)
    }

    open fun addVisible(backStackEntry: NavBackStackEntry) {
        mutableVisible.value += backStackEntry
    }

    open fun push(backStackEntry: NavBackStackEntry) {
        lock.withLock {
            mutableBackStack.value += backStackEntry
        }
    }

    fun makeCurrent(entry: NavBackStackEntry) {
        if (mutableVisible.value.any { it === entry } && backStack.value.any { it === entry }) return
        backStack.value.lastOrNull()?.let { lastEntry -> mutableVisible.value = mutableVisible.value + lastEntry }
        mutableVisible.value = mutableVisible.value + entry
        push(entry)
    }
}
