package app.di

import dagger.hilt.android.ViewModelLifecycle

/**
 * The ViewModel component's lifecycle, handed to it when it is built.
 */
typealias ViewModelExtras = ViewModelLifecycle
