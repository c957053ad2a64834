/*
 * Handles bookmark and menu clicks on the webtoon main screen by action code, sending guests to a
 * guest bottom sheet. Code 0 toggles library membership, code 1 opens the options sheet, and any
 * other code dismisses it.
 */
package app.webtoon.ui

import android.view.View
import co.dalvaren.pentacomix.webtoon.model.LibraryWebtoonAddRequest
import co.dalvaren.pentacomix.webtoon.page.WebtoonMainFragment

class LibraryToggleListener(private val fragment: WebtoonMainFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val webtoonId = fragment.webtoonData.webtoonId.toString()
                if (fragment.webtoonViewModel.sessionManager.isLoggedIn()) {
                    // The button's tag holds the current state. A tag equal to selectedTag means
                    // the webtoon is already in the library, so the click logs a remove and sends
                    // isAdd false; otherwise it logs and sends an add.
                    if (fragment.binding.bookmarkImgBtn.tag.equals(fragment.selectedTag)) {
                        fragment.analyticsTracker.logWebtoonBookmark(webtoonId, "remove")
                        fragment.webtoonViewModel.setLibraryWebtoon(
                            LibraryWebtoonAddRequest(webtoonId = webtoonId, isAdd = false)
                        )
                    } else {
                        fragment.analyticsTracker.logWebtoonBookmark(webtoonId, "add")
                        fragment.webtoonViewModel.setLibraryWebtoon(
                            LibraryWebtoonAddRequest(webtoonId = webtoonId, isAdd = true)
                        )
                    }
                }
            else fragment.bottomSheetGuest.show()
                }

            1 -> {
                if (fragment.webtoonViewModel.sessionManager.isLoggedIn()) {
                    fragment.bottomSheetDialog.show()
                }
           else fragment.bottomSheetGuest.show()
            }
            else -> fragment.bottomSheetDialog.dismiss()
        }
    }
}
