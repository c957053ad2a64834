package app.iterators;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * This class provides a skeletal implementation of the {@link ListIterator} interface across a
 * fixed number of elements that may be retrieved by position. It does not support {@link
 * #remove()}, {@link #set} or {@link #add}.
 */
public abstract class IndexedListIterator<E extends Object> extends ReadOnlyIterator<E> implements ListIterator<E> {
	/**
	 * Number of positions; the cursor never moves outside 0..size.
	 */
	public final int size;
	/**
	 * Cursor sits between elements, from 0 to size. nextIndex() returns it and previousIndex()
	 * returns it minus 1, so -1 at the start.
	 */
	public int index;

	/**
	 * Constructs an iterator across a sequence of the given size whose initial position is the
	 * specified value.
	 */
	public IndexedListIterator(int size, int index) {
		s.a_2.f(index, size);
		this.size = size;
		this.index = index;
	}

	public abstract E elementAt(int index);

	public final boolean hasNext() {
		return (index < size);
	}

	public final E next() {
		if(!hasNext()) {
			throw new NoSuchElementException();
		}
		// Reads the current slot and then advances, so next() followed by previous() returns the
		// same element.
		return elementAt(index++);
	}

	public final int nextIndex() {
		return index;
	}

	public final boolean hasPrevious() {
		return (index > 0);
	}

	public final E previous() {
		if(!hasPrevious()) {
			throw new NoSuchElementException();
		}
		// Steps back first and then reads.
		return elementAt(--index);
	}

	public final int previousIndex() {
		return (index - 1);
	}


	/**
	 * Unsupported. Always throws {@link UnsupportedOperationException}
	 */
	@Deprecated
	public final void set(E e) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Unsupported. Always throws {@link UnsupportedOperationException}
	 */
	@Deprecated
	public final void add(E e) {
		throw new UnsupportedOperationException();
	}
}
