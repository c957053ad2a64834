/*
 * Invoking it returns IronSourceErrorFactory's unknown error, so it fits wherever a () ->
 * IronSourceError is expected.
 */
package com.ironsource

import com.ironsource.mediationsdk.logger.IronSourceError

object UnknownErrorSupplier : () -> IronSourceError {
    override fun invoke(): IronSourceError = IronSourceErrorFactory
        .instance
        .unknownError()
}
