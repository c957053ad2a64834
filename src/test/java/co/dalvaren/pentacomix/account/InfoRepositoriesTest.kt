/*
 * Reads the public content through the real repositories and paging source, with no login and no
 * UI. Each test builds a fresh PentacomixApi against this test's backend and takes the first value
 * of the repository's Flow. The cast to DataState.Success makes any error state fail the test with
 * a ClassCastException. The app runs under a plain android Application.
 */
package co.dalvaren.pentacomix.account

import android.app.Application
import androidx.paging.PagingSource
import app.network.PentacomixApi
import co.dalvaren.pentacomix.BackendRule
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.help.agent.FeedbackRepository
import co.dalvaren.pentacomix.help.model.FeedbackAddRequest
import co.dalvaren.pentacomix.help.util.FaqPagingSource
import co.dalvaren.pentacomix.notice.agent.NoticeRepository
import co.dalvaren.pentacomix.profile.agent.MoreRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Notices, FAQ pages, feedback and policies as their repositories read them from the server (no login needed). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InfoRepositoriesTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * A new Retrofit client on each call, aimed at the port this test's backend took and decoding
     * JSON with Gson.
     */
    private fun api(): PentacomixApi = Retrofit.Builder().baseUrl(AccountTestSupport.baseUrl(backend.server.port()))
        .addConverterFactory(GsonConverterFactory.create()).build().create(PentacomixApi::class.java)

    @Test
    fun noticesComePagedWithTheirTotal() = runBlocking {
        // The answer must carry a positive total and a non-empty list.
        val page = NoticeRepository(api()).getNoticeList(1, 10).first() as DataState.Success
        assertTrue(page.data.totalCount > 0 && page.data.data.isNotEmpty())
    }

    @Test
    fun faqPagesLoadInOrderAndStopAtAnEmptyPage() = runBlocking {
        val source = FaqPagingSource(api())
        // A refresh with a null key loads the first page (load size 20, no placeholders), so there
        // is no previous key and the next key is 2.
        val first = source.load(PagingSource.LoadParams.Refresh(null, 20, false)) as PagingSource.LoadResult.Page
        assertTrue(first.data.isNotEmpty())
        assertNull(first.prevKey)
        assertEquals(2, first.nextKey)
        // Appending from key 99, far past the data, must return a page with no next key, which
        // ends paging.
        val last = source.load(PagingSource.LoadParams.Append(99, 20, false)) as PagingSource.LoadResult.Page
        assertNull(last.nextKey)
    }

    @Test
    fun feedbackReachesTheServer() = runBlocking {
        val sent = FeedbackRepository(api()).setAddFeedback(
            FeedbackAddRequest("Guest", "guest@pentacomix.test", "APP", "CREATED", "It works")
        ).first() as DataState.Success
        // The server's result code sits in the body of a successful answer.
        assertEquals("SUCCESS", sent.data.resultCode)
    }

    @Test
    fun thePrivacyPolicyHasContent() = runBlocking {
        // PRIVACY names the policy asked for, and its content must not be empty.
        val policy = MoreRepository(api()).getPolicy("PRIVACY").first() as DataState.Success
        assertTrue(policy.data.content.isNotEmpty())
    }
}
