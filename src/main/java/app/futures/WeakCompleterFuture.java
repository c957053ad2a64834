package app.futures;

import androidx.concurrent.futures.AbstractResolvableFuture;

import app.dispatch.Dispatcher;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future that is backed by a completer. The completer is referenced <b>weakly</b>. As such, it
 * may get garbage collected, after which the resulting future is expected to fail.
 *
 * @param <T> Resulting value type delivered by this Future.
 */
public final class WeakCompleterFuture<T extends Object> implements u9.b_2<T> {
	public final WeakReference<androidx.concurrent.futures.a_2<T>> completerRef;
	public final AbstractResolvableFuture<T> future = new AbstractResolvableFuture<T>() {
		@Override
		public final String i() {
			androidx.concurrent.futures.a_2<T> completer = completerRef.get();
			// While the completer is reachable, the description shows its tag. Once it is
			// collected, the text warns that the future will fail.
			return (completer == null? "Completer object has been garbage collected, future will fail soon" : "tag=[" + completer.a + "]");
		}
	};

	/**
	 * Constructor.
	 *
	 * @param completer Completer that is referenced <b>weakly</b>.
	 */
	public WeakCompleterFuture(androidx.concurrent.futures.a_2<T> completer) {
		completerRef = new WeakReference<>(completer);
	}


	@Override
	public final void a(u9.a_2.a_3 listener, Dispatcher dispatcher) {
		future.a(listener, dispatcher);
	}

	@Override
	public final boolean cancel(boolean mayInterruptIfRunning) {
		// Taken before cancelling so the completer stays strongly held until its state is cleared.
		androidx.concurrent.futures.a_2<T> completer = completerRef.get();
		boolean cancelled = future.cancel(mayInterruptIfRunning);

		// State is cleared only if this call actually cancelled and the completer was not yet
		// collected.
		if(cancelled && completer != null) { //If the future is cancelled, clear the completer's state, as it's not relevant anymore.
			completer.a = null;
			completer.b = null;
			completer.c.k(null);
		}

		return cancelled;
	}

	@Override
	public final T get() throws InterruptedException, ExecutionException {
		return future.get();
	}

	@Override
	public final T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
		return future.get(timeout, unit);
	}

	@Override
	public final boolean isCancelled() {
		return (future.b instanceof AbstractResolvableFuture.b_2);
	}

	@Override
	public final boolean isDone() {
		return future.isDone();
	}

	@Override
	public final String toString() {
		return future.toString();
	}
}
