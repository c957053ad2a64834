package app.data

/**
 * Module instance handed to AppComponent; its bindings are written out in the component itself.
 */
class DataModule
