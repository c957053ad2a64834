/*
 * Declares the HTTP endpoints that Retrofit turns into a client: each method's annotation gives
 * the verb and path, and its parameters become query strings, path segments, headers or a JSON
 * body. Most methods are suspend functions returning Response<T>, so an HTTP error status comes
 * back as a Response with a null body instead of an exception. getEventList returns its body type
 * directly and so throws on a non-2xx status, while updateUserSetting returns a Call that sends
 * nothing until the caller executes or enqueues it. Several methods share one path and differ only
 * in body or query names, and the nested ApiDefaults object fixes the arguments for two history
 * list calls.
 */
package app.network

import co.dalvaren.pentacomix.common.ad.AdWatch
import co.dalvaren.pentacomix.common.model.ErrorLog
import co.dalvaren.pentacomix.common.model.ErrorLogResponse
import co.dalvaren.pentacomix.common.model.FirebaseTokenRequest
import co.dalvaren.pentacomix.common.model.UserData
import co.dalvaren.pentacomix.common.model.enumeration.Status
import co.dalvaren.pentacomix.common.model.v3.HomeV3Response
import co.dalvaren.pentacomix.common.model.v3.WebtoonDetailV3Response
import co.dalvaren.pentacomix.common.model.webtoon.WebtoonDetails
import co.dalvaren.pentacomix.event.model.EventListResponse
import co.dalvaren.pentacomix.event.model.EventResponse
import co.dalvaren.pentacomix.help.model.FaqResponse
import co.dalvaren.pentacomix.help.model.FeedbackAddRequest
import co.dalvaren.pentacomix.help.model.FeedbackAddResponse
import co.dalvaren.pentacomix.home.model.AttendanceData
import co.dalvaren.pentacomix.home.model.BannerResponse
import co.dalvaren.pentacomix.home.model.CategoryResponse
import co.dalvaren.pentacomix.home.model.ClaimAttendance
import co.dalvaren.pentacomix.home.model.GiftModel
import co.dalvaren.pentacomix.home.model.LayerPopupResponse
import co.dalvaren.pentacomix.home.model.SelectGiftResponse
import co.dalvaren.pentacomix.main.model.AppVersionResponse
import co.dalvaren.pentacomix.notice.model.NoticeResponse
import co.dalvaren.pentacomix.profile.model.ChangeNickNameRequest
import co.dalvaren.pentacomix.profile.model.ChangePasswordRequest
import co.dalvaren.pentacomix.profile.model.MissionResponse
import co.dalvaren.pentacomix.profile.model.ResetPasswordRequest
import co.dalvaren.pentacomix.setting.model.PolicyResponse
import co.dalvaren.pentacomix.signuplogin.model.SignUpV3ApiResponse
import co.dalvaren.pentacomix.signuplogin.model.SignUpV3Request
import co.dalvaren.pentacomix.signuplogin.model.UserRequest
import co.dalvaren.pentacomix.signuplogin.model.UserResponse
import co.dalvaren.pentacomix.signuplogin.model.VerificationRequest
import co.dalvaren.pentacomix.signuplogin.model.VerifyEmailRequest
import co.dalvaren.pentacomix.transaction.model.AddPaymentRequest
import co.dalvaren.pentacomix.transaction.model.AddPaymentResponse
import co.dalvaren.pentacomix.transaction.model.AddTransaction
import co.dalvaren.pentacomix.transaction.model.AddTransactionResponse
import co.dalvaren.pentacomix.transaction.model.ChargedPentaResponse
import co.dalvaren.pentacomix.transaction.model.TransactionPackageResponse
import co.dalvaren.pentacomix.transaction.model.UsageRightResponse
import co.dalvaren.pentacomix.transaction.model.UsedPentaResponse
import co.dalvaren.pentacomix.webtoon.model.AddModifyComment
import co.dalvaren.pentacomix.webtoon.model.CommentResponse
import co.dalvaren.pentacomix.webtoon.model.EpisodeV3Response
import co.dalvaren.pentacomix.webtoon.model.EpisodeViewHistoryResponse
import co.dalvaren.pentacomix.webtoon.model.LibraryWebtoonAddRequest
import co.dalvaren.pentacomix.webtoon.model.PentaBalanceResponse
import co.dalvaren.pentacomix.webtoon.model.UserEpisodeView
import co.dalvaren.pentacomix.webtoon.model.UserLike
import co.dalvaren.pentacomix.webtoon.model.UserLikeResponse
import co.dalvaren.pentacomix.webtoon.model.ViewedUserWebton
import co.dalvaren.pentacomix.webtoon.model.WebtoonDetailsSingleWebtoon
import co.dalvaren.pentacomix.webtoon.model.WebtoonRateRequest
import co.dalvaren.pentacomix.webtoon.model.WebtoonRateResponse
import co.dalvaren.pentacomix.webtoon.model.WufwaResponse

import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST

import java.util.HashMap

/**
 * Every path starts with a slash, which Retrofit resolves against the host root of the base URL,
 * dropping any path segment the base URL itself carries.
 */
interface PentacomixApi {

    @POST("/oauth2/signup")
    suspend fun signUpOAuth(@Body request: UserRequest): Response<UserResponse>

    /**
     * changeNickname and changePassword post to this same /user path, so the three requests differ
     * only in the serialized body they carry.
     */
    @POST("/user")
    suspend fun registerFirebaseToken(@Body request: FirebaseTokenRequest): Response<UserResponse>

    @POST("/user")
    suspend fun changeNickname(@Body requestNickname: ChangeNickNameRequest): Response<UserResponse>

    @POST("/user")
    suspend fun changePassword(@Body request: ChangePasswordRequest): Response<UserResponse>

    /**
     * Unlike changePassword, which posts to /user, this goes to /user/changepassword; the reply is
     * read as a flat string-to-string map rather than a typed model.
     */
    @POST("/user/changepassword")
    suspend fun resetPassword(@Body request: ResetPasswordRequest): Response<HashMap<String, String>>

    @POST("/signout")
    suspend fun signOut(): Response<HashMap<String, String>>

    /**
     * A DELETE with no body: both texts travel as URL-encoded query parameters, so a comment such
     * as "too slow" is sent as leaveServiceComment=too%20slow.
     */
    @DELETE("/user")
    suspend fun withdrawUser(
        @retrofit2.http.Query(value = "leaveServiceReason") reason: String,
        @retrofit2.http.Query(value = "leaveServiceComment") comment: String,
    ): Response<HashMap<String, String>>

    /**
     * Not a suspend function: the returned Call sends nothing until execute or enqueue is invoked,
     * and both the body and the reply are raw Gson JsonObject trees instead of typed models.
     */
    @POST("/user/setting")
    fun updateUserSetting(@Body request: JsonObject): Call<JsonObject>

    @GET("/user")
    suspend fun getUser(): Response<UserData>

    @GET("/gift/select")
    suspend fun selectGift(
        @retrofit2.http.Query(value = "number") number: String,
    ): Response<SelectGiftResponse>

    @GET("/gift/validation")
    suspend fun validateGift(): Response<GiftModel>

    @GET("/attendance/claim")
    suspend fun claimAttendance(): Response<ClaimAttendance>

    @GET("/attendance/validation")
    suspend fun getAttendanceStatus(): Response<AttendanceData>

    /**
     * Query parameters appear in declaration order, so getBanners("X", 5, "DESC") requests
     * /banner/list?status=X&pageSize=5&sortOrder=DESC.
     */
    @GET("/banner/list")
    suspend fun getBanners(
        @retrofit2.http.Query("status") status: String,
        @retrofit2.http.Query(value = "pageSize") pageSize: Int,
        @retrofit2.http.Query(value = "sortOrder") sortOrder: String,
    ): Response<BannerResponse>

    @GET("/category/webtoon/list")
    suspend fun getCategoryWebtoons(
        @retrofit2.http.Query(value = "categoryType") categoryType: String,
        @retrofit2.http.Query("page") page: Int,
        @retrofit2.http.Query(value = "pageSize") pageSize: Int,
        @retrofit2.http.Query("status") status: String,
    ): Response<CategoryResponse>

    /**
     * getWebtoonsByUpdateCycle, getWebtoonsBySortOption, getWebtoonsByGenre and searchWebtoons all
     * request /webtoon/list; which filter applies depends only on the query names each one sends.
     */
    @GET("/webtoon/list")
    suspend fun getWebtoonsByUpdateCycle(
        @retrofit2.http.Query("updateCycle") updateCycle: String,
        @retrofit2.http.Query("page") page: Int,
        @retrofit2.http.Query(value = "pageSize") pageSize: Int,
        @retrofit2.http.Query("status") status: String,
    ): Response<WebtoonDetails>

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null sortOption sends only
     * page, pageSize and status.
     */
    @GET("/webtoon/list")
    suspend fun getWebtoonsBySortOption(
        @retrofit2.http.Query(value = "sortOption") sortOption: String?,
        @retrofit2.http.Query(value = "page") page: Int,
        @retrofit2.http.Query(value = "pageSize") pageSize: Int,
        @retrofit2.http.Query(value = "status") status: String,

    ): Response<WebtoonDetails>

    /**
     * Same rule as sortOption: a null genre is dropped from the URL rather than sent as an empty
     * value.
     */
    @GET("/webtoon/list")
    suspend fun getWebtoonsByGenre(
        @retrofit2.http.Query("genre") genre: String?,
        @retrofit2.http.Query("page") page: Int,
        @retrofit2.http.Query(value = "pageSize") pageSize: Int,
        @retrofit2.http.Query("status") status: String,
    ): Response<WebtoonDetails>

    /**
     * There is no page parameter here, so each call returns a single batch bounded by pageSize;
     * ApiDefaults calls this with 100.
     */
    @GET("/userhistory/recent/webtoon/list")
    suspend fun getRecentWebtoons(
        @retrofit2.http.Query("sortOrder") sortOrder: String,
        @retrofit2.http.Query("pageSize") pageSize: Int,
        @retrofit2.http.Query("status") status: String,
    ): Response<WebtoonDetails>

    @GET("/userhistory/library/webtoon/list")
    suspend fun getLibraryWebtoons(
        @retrofit2.http.Query(value = "sortOrder") sortOrder: String,
        @retrofit2.http.Query("pageSize") pageSize: Int,
        @retrofit2.http.Query("status") status: String,
        ): Response<WebtoonDetails>

    /**
     * Returns the body type itself rather than Response, so Retrofit throws HttpException on any
     * non-2xx status and the caller must catch it instead of checking isSuccessful.
     */
    @GET("/event/list")
    suspend fun getEventList(
        @retrofit2.http.Query(value = "page") page: Int,
        @retrofit2.http.Query(value = "sortOrder") sortOrder: String,
        @retrofit2.http.Query(value = "status") status: String,

    ): EventListResponse

    @GET("/event")
    suspend fun getEvent(
        @retrofit2.http.Query(value = "eventId") eventId: String,
        @retrofit2.http.Query(value = "pageSize") pageSize: Int,
        @retrofit2.http.Query("status") status: String,
    ): Response<EventResponse>

    @GET("/notice/list")
    suspend fun getNotices(
        @retrofit2.http.Query("page") page: Int,
        @retrofit2.http.Query(value = "pageSize") pageSize: Int,
        @retrofit2.http.Query(value = "sortOrder") sortOrder: String,
    ): Response<NoticeResponse>

    @GET("/mission")
    suspend fun getMissions(): Response<MissionResponse>

    /**
     * pageSize is declared as a String here, unlike the Int page sizes elsewhere, so callers pass
     * text such as "10".
     */
    @GET("/popup/list")
    suspend fun getPopups(
        @retrofit2.http.Query("status") status: String,
        @retrofit2.http.Query("pageSize") pageSize: String,

        ): Response<LayerPopupResponse>


    @GET("/app")
    suspend fun getAppVersion(): Response<AppVersionResponse>

    /**
     * GET and POST share /userhistory/like: the GET asks about one target by type and id in the
     * query, the POST sends a UserLike body.
     */
    @GET("/userhistory/like")
    suspend fun getUserLike(
        @retrofit2.http.Query(value = "targetType") targetType: String,
        @retrofit2.http.Query(value = "targetId") targetId: String,
    ): Response<UserLikeResponse>

    @POST("/userhistory/like")
    suspend fun addUserLike(
        @Body likeUser: UserLike,
    ): Response<HashMap<String, String>>

    /**
     * Reading and setting a rating share /userhistory/rate and both reply with
     * WebtoonRateResponse.
     */
    @GET("/userhistory/rate")
    suspend fun getWebtoonRate(
        @retrofit2.http.Query("webtoonId") webtoonId: String,
        ): Response<WebtoonRateResponse>

    @POST("/userhistory/rate")
    suspend fun rateWebtoon(
        @Body rate: WebtoonRateRequest,
    ): Response<WebtoonRateResponse>

    @GET("/help/faq/list")
    suspend fun getFaqList(
        @retrofit2.http.Query(value = "page") page: Int,
        @retrofit2.http.Query(value = "status") status: String,
        @retrofit2.http.Query(value = "sortOrder") sortOrder: String,
    ): Response<FaqResponse>

    @POST("/help/feedback")
    suspend fun submitFeedback(
        @Body feedback: FeedbackAddRequest
    ): Response<FeedbackAddResponse>


    @POST("/log")
    suspend fun uploadErrorLog(@Body log: ErrorLog): Response<ErrorLogResponse>

    @GET("/policy")
    suspend fun getPolicy(
        @retrofit2.http.Query(value = "policyType") policyType: String,
        ): Response<PolicyResponse>

    /**
     * One POST path serves both adding and modifying; the AddModifyComment body is the only part
     * of the request that varies.
     */
    @POST("/comment")
    suspend fun addOrModifyComment(
        @Body comment: AddModifyComment
    ): Response<HashMap<String, String>>

    @GET("/comment/list")
    suspend fun getComments(
        @retrofit2.http.Query(value = "targetType") targetType: String,
        @retrofit2.http.Query("targetId") targetId: String,
        @retrofit2.http.Query("pageSize") pageSize: Int
    ): Response<CommentResponse>

    /**
     * Like withdrawUser, this DELETE sends its arguments as URL-encoded query parameters and no
     * body.
     */
    @DELETE("/comment")
    suspend fun deleteComment(
        @retrofit2.http.Query(value = "commentId") commentId: String,
        @retrofit2.http.Query(value = "deleteReason") deleteReason: String,
    ): Response<HashMap<String, String>>

    @POST("/userhistory/view")
    suspend fun recordViewedWebtoon(
        @Body view: ViewedUserWebton
    ): Response<HashMap<String, String>>

    /**
     * The keyword is URL-encoded into searchKeyWord, so spaces or non-ASCII characters in a search
     * are escaped rather than breaking the query string.
     */
    @GET("/webtoon/list")
    suspend fun searchWebtoons(
        @retrofit2.http.Query(value = "page") page: Int,
        @retrofit2.http.Query(value = "sortOrder") sortOrder: String,
        @retrofit2.http.Query(value = "status") status: String,
        @retrofit2.http.Query("searchKeyWord") query: String
    ): Response<WebtoonDetails>

    @GET("/webtoon")
    suspend fun getWebtoonDetails(
        @retrofit2.http.Query("webtoonId") webtoonId: String
    ): Response<WebtoonDetailsSingleWebtoon>

    @POST("/userhistory/library/webtoon")
    suspend fun addLibraryWebtoon(
        @Body webtoon: LibraryWebtoonAddRequest
    ): Response<HashMap<String, String>>

    /**
     * Spent and charged history use separate paths: this one filters by transactionType,
     * getChargedPentaHistory by paymentStatuses.
     */
    @GET("/transaction/list")
    suspend fun getTransactionList(
        @retrofit2.http.Query(value = "transactionType") transactionType: String,
        @retrofit2.http.Query(value = "sortOrder") sortOrder: String,
        @retrofit2.http.Query(value = "pageSize") pageSize: Int,
    ): Response<UsedPentaResponse>

    @GET("/transaction/history/list")
    suspend fun getChargedPentaHistory(
        @retrofit2.http.Query(value = "paymentStatuses") paymentStatuses: String,
        @retrofit2.http.Query(value = "sortOrder") sortOrder: String,
        @retrofit2.http.Query(value = "pageSize") pageSize: Int,
    ): Response<ChargedPentaResponse>

    /**
     * addTransaction and addPayment post to different paths with different request and response
     * types, so they cannot be swapped.
     */
    @POST("/transaction")
    suspend fun addTransaction(
        @Body transaction: AddTransaction
    ): Response<AddTransactionResponse>

    @GET("/transaction/package/list")
    suspend fun getTransactionPackages(
        @retrofit2.http.Query("paymentMethod") paymentMethod: String
    ): Response<TransactionPackageResponse>

    @POST("/transaction/payment")
    suspend fun addPayment(
        @Body payment: AddPaymentRequest
    ): Response<AddPaymentResponse>

    /**
     * episodeNumber is a String query parameter here, while getEpisodeV3 takes it as an Int path
     * segment.
     */
    @GET("/userhistory/episodeview")
    suspend fun getEpisodeViewHistory(
        @retrofit2.http.Query("webtoonId") webtoonId: String,
        @retrofit2.http.Query("episodeNumber") episodeNumber: String

    ): Response<EpisodeViewHistoryResponse>

    @GET("/userhistory/episode")
    suspend fun getUserEpisodeView(
        @retrofit2.http.Query("webtoonId") webtoonId: String
    ): Response<UserEpisodeView>

    @GET("/transaction/balance")
    suspend fun getPentaBalance(): Response<PentaBalanceResponse>

    @GET("/transaction/usageright/list")
    suspend fun getUsageRights(
        @retrofit2.http.Query("webtoonId") webtoonId: String
    ): Response<UsageRightResponse>


    /**
     * Path values are URL-encoded, so an id containing a slash is sent as %2F inside one segment
     * rather than adding a new one.
     */
    @GET("/wait-for-free-timer/validate/{id}")
    suspend fun validateFreeTimer(
        @retrofit2.http.Path("id") id: String
    ): Response<WufwaResponse>

    /**
     * Checking and consuming the timer both reply with WufwaResponse; consuming sends an AdWatch
     * body instead of a path id.
     */
    @POST("/wait-for-free-timer/consume/episode")
    suspend fun consumeFreeTimerEpisode(
        @Body request: AdWatch
    ): Response<WufwaResponse>


    // ================= V3 API =================

    @GET("/api/v3/home")
    suspend fun getHomeV3(
        @retrofit2.http.Header("X-Locale") locale: String,
    ): Response<HomeV3Response>

    @POST("/api/v3/auth/sign-up")
    suspend fun signUpV3(
        @Body request: SignUpV3Request
    ): Response<SignUpV3ApiResponse>

    /**
     * sendSignUpVerification and verifyEmail both reply with a plain string map rather than a
     * typed response model.
     */
    @POST("/api/v3/auth/verification/sign-up")
    suspend fun sendSignUpVerification(
        @Body request: VerificationRequest
    ): Response<HashMap<String, String>>

    @POST("/api/v3/auth/verify-email")
    suspend fun verifyEmail(
        @Body request: VerifyEmailRequest
    ): Response<HashMap<String, String>>

    /**
     * Example: webtoonId 42, page 0 and size 20 give GET /api/v3/webtoons/42?page=0&size=20; this
     * endpoint uses size, not pageSize.
     */
    @GET("/api/v3/webtoons/{webtoonId}")
    suspend fun getWebtoonDetailV3(
        @retrofit2.http.Path("webtoonId") webtoonId: Long,
        @retrofit2.http.Query("page") page: Int,
        @retrofit2.http.Query("size") size: Int,
    ): Response<WebtoonDetailV3Response>

    /**
     * A null language omits the query, so webtoon 42, episode 3 requests just
     * /api/v3/webtoons/42/episodes/3.
     */
    @GET("/api/v3/webtoons/{webtoonId}/episodes/{episodeNumber}")
    suspend fun getEpisodeV3(
        @retrofit2.http.Path("webtoonId") webtoonId: Long,
        @retrofit2.http.Path("episodeNumber") episodeNumber: Int,
        @retrofit2.http.Query("language") language: String?,
    ): Response<EpisodeV3Response>

    /**
     * Holds fixed argument sets for two history lists; each helper only forwards to the interface
     * method with constants and the string form of Status.ACTIVE.
     */
    object ApiDefaults {
        suspend fun loadLibraryWebtoons(api: PentacomixApi): Response<WebtoonDetails> {
            // Sends sortOrder=ASC&pageSize=1000 plus the status text; with no page parameter, this
            // one request is all that is fetched.
            return api.getLibraryWebtoons("ASC", 1000, Status.ACTIVE.toString())
        }

        suspend fun loadRecentWebtoons(api: PentacomixApi): Response<WebtoonDetails> {
            // Same shape as the library call but with pageSize 100, a tenth of the library
            // request.
            return api.getRecentWebtoons("ASC", 100, Status.ACTIVE.toString())
        }
    }
}
