/*
 * Subclasses AbstractResolvableFuture with an l override that throws on every call.
 */
package app.futures;

import androidx.concurrent.futures.AbstractResolvableFuture;

public final class FailingFuture<V extends Object> extends AbstractResolvableFuture<V> {

	@Override
	public final boolean l(Throwable thrown) {
		throw null;
	}
}
