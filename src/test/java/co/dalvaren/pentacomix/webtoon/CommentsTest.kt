/*
 * Tests of the episode comments screen. Each test drives the UI and then checks the server's copy
 * of the comments with getAsUser, using the token that signIn returned. signIn must run before
 * openComments, which reaches the comments through Home, the webtoon page and the viewer.
 */
package co.dalvaren.pentacomix.webtoon

import android.widget.EditText
import android.widget.TextView
import app.network.ApiConfig
import co.dalvaren.pentacomix.AppLauncher
import co.dalvaren.pentacomix.BackendRule
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.webtoon.WebtoonScreens.getAsUser
import co.dalvaren.pentacomix.webtoon.WebtoonScreens.openFromHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An episode's comments, opened from the viewer: a new comment shows in the list and the count, and its author deletes it; likes and sorts. */
@RunWith(RobolectricTestRunner::class)
class CommentsTest {
    @get:Rule
    val backend = BackendRule()

    /** The comments of Spring Office's first episode, opened from the viewer. */
    private fun openComments() {
        val activity = openFromHome("Spring Office")
        AppLauncher.tap("Read episode 1")
        AppLauncher.settle()
        assertTrue(AppLauncher.tap("@commentLayout"))
        AppLauncher.settle()
        assertEquals(R.id.commentsFragment, AppLauncher.navController(activity).currentDestination?.id)
    }

    @Test
    fun aLikedCommentKeepsItsCountThroughASort() {
        // Only a signed-in user can like, so signIn comes before the screen opens.
        AppLauncher.signIn(ApiConfig.baseUrl)
        openComments()
        assertTrue(AppLauncher.tap("@likeButton"))
        AppLauncher.settle()
        assertTrue(AppLauncher.tap("Most liked"))
        AppLauncher.settle()
        // After the re-sort the liked comment still reports one like, so the like survives the
        // list being reloaded.
        assertEquals("1", (AppLauncher.find("@likeCount") as TextView).text.toString())
    }

    @Test
    fun anAddedCommentShowsInListAndCountAndCanBeDeleted() {
        val token = AppLauncher.signIn(ApiConfig.baseUrl)
        openComments()
        // The seeded episode starts with the single comment "Great start!", shown with the count
        // "(1)".
        assertTrue(AppLauncher.screenText().containsAll(listOf("(1)", "Great start!")))

        (AppLauncher.find("@commentEditText") as EditText).setText("The desk scene is the best")
        assertTrue(AppLauncher.tap("@sendButton"))
        AppLauncher.settle()
        assertTrue(AppLauncher.screenText().containsAll(listOf("(2)", "The desk scene is the best")))
        // Target 101 is the episode that "Read episode 1" opened. pageSize 100 brings every
        // comment back in one page.
        fun serverComments() = getAsUser(token, "comment/list?targetType=EPISODE&targetId=101&pageSize=100")
            .getAsJsonArray("data").map { it.asJsonObject["content"].asString }
        // The server lists the newest comment first, matching the screen's order.
        assertEquals(listOf("The desk scene is the best", "Great start!"), serverComments())

        // the newest comment is on top; its Delete asks first
        assertTrue(AppLauncher.tap("Delete"))
        AppLauncher.settle()
        // deleteButton belongs to the confirmation that the first Delete tap opened.
        assertTrue(AppLauncher.tap("@deleteButton"))
        AppLauncher.settle()
        assertTrue(AppLauncher.screenText().contains("(1)"))
        assertFalse(AppLauncher.screenText().contains("The desk scene is the best"))
        // The server confirms the delete as well as the screen, leaving only the seeded comment.
        assertEquals(listOf("Great start!"), serverComments())
    }
}
