package app.iterators;

import java.util.Iterator;

/**
 * An iterator with {@link #remove()} unsupported
 *
 * @param <E> the type of elements returned by this iterator
 */
public abstract class ReadOnlyIterator<E extends Object> implements Iterator<E> {
	public ReadOnlyIterator() {}


        /**
         * Not supported. Always throws {@link UnsupportedOperationException}
         *
         * @throws UnsupportedOperationException always
         */
        @Override
        @Deprecated
        public final void remove() {
                // Final, so no subclass can make removal work and every subclass stays read-only.
                throw new UnsupportedOperationException();
        }
}
