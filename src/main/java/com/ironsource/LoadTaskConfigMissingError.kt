/*
 * Invoking it builds an IronSourceError reporting a null load task config via
 * IronSourceErrorFactory.
 */
package com.ironsource

import com.ironsource.mediationsdk.logger.IronSourceError

object LoadTaskConfigMissingError : () -> IronSourceError {
    override fun invoke(): IronSourceError =
        IronSourceErrorFactory
            .instance
            .createError("Load task config is null")
}
