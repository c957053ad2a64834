package co.dalvaren.pentacomix.home.page.gift

// Implemented by the gift dialog that hosts the gift pages; a page calls close() to dismiss it.
interface DialogCloseListener {
    fun close()
}
