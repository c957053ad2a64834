package app.iterators;

import java.util.NoSuchElementException;

/**
 * An iterator that contains only one element.
 *
 * @param <E> the type of elements returned by this iterator
 */
public final class SingleElementIterator<E> extends ReadOnlyIterator<E> {
	/**
	 * May be null, so a null from next() does not mean the iterator is empty.
	 */
	public final E element;

	/**
	 * Flag to indicate if the one element has already been returned via the {@link #next()}
	 * method. Starts out as {@code false}, and becomes {@code true} once {@link #next()} has
	 * been called.
	 */
	public boolean consumed;

	/**
	 * Constructor.
	 *
	 * @param element the single element that should be returned via {@link #next()}. Can be
	 * {@code null}.
	 */
	public SingleElementIterator(E element) {
		this.element = element;
	}

	/**
	 * Returns true if this iterator has not yet been {@linkplain #next consumed} via
	 * {@link #next()}.
	 *
	 * @return {@code true} if {@link #next()} has not yet been called once
	 * @see #next()
	 */
	public final boolean hasNext() {
		return !consumed;
	}

	/**
	 * Returns the single element that was provided in the constructor. If {@link #hasNext()} is
	 * {@code true}, then this element hasn't yet been returned before. The second and subsequent
	 * calls to this method will throw {@link NoSuchElementException}.
	 *
	 * @return the single element
	 * @throws NoSuchElementException if this method has been called at least once before already
	 * @see #hasNext()
	 */
	public final E next() {
		if(consumed) {
			throw new NoSuchElementException();
		}

		// Set before returning and never reset, so the element is handed out at most once.
		consumed = true;
		return element;
	}
}
