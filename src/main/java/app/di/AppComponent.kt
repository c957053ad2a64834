package app.di

import android.content.Context
import android.os.Build
import androidx.room.RoomDatabase
import app.analytics2.AnalyticsLogger
import app.analytics2.ContextHolder
import app.binding2.CallbackDispatcher
import app.binding2.ObjectWrapper
import app.context.ClientHolder
import app.data.DataModule
import app.database.dao.HomeDataDao
import app.database.dao.SearchHistoryDao
import app.database.dao.UserDao
import app.injection.ViewModelInjector
import app.module.ViewBindings
import app.network.AuthTokenInterceptor
import app.network.ConnectivityInterceptor
import app.network.PentacomixApi
import app.network.TimingInterceptor
import app.network.UserAgentInterceptor
import app.session.SessionManager
import app.signup.SignupLoginApi
import co.dalvaren.pentacomix.common.agent.AuthAuthenticator
import co.dalvaren.pentacomix.common.database.PentacomixDatabase
import co.dalvaren.pentacomix.common.model.UserAgent
import co.dalvaren.pentacomix.library.agent.LibraryRepository
import co.dalvaren.pentacomix.main.dc.TokenManager
import co.dalvaren.pentacomix.signuplogin.agent.LoginRepository
import co.dalvaren.pentacomix.signuplogin.agent.UserRepository
import co.dalvaren.pentacomix.transaction.agent.TransactionRepository
import co.dalvaren.pentacomix.webtoon.agent.WebtoonRepository
import com.google.common.collect.ImmutableSet
import com.google.gson.Gson
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

/**
 * Wires the app-wide objects. Each provider field pairs a type with a switchId, and
 * SwitchingProvider.get() builds that type from the id, so an id must match exactly one branch in
 * get().
 */
class AppComponent(
    val appModule: ObjectWrapper, val dataModule: DataModule,
    val viewBindings: ViewBindings
) : ComponentBase() {
    /**
     * Providers get this reference while the component is still being constructed.
     * SwitchingProvider only stores it, so nothing is resolved until get() runs.
     */
    val component = this
    val analyticsLoggerProvider: bd.c_2<AnalyticsLogger> =
        bd.a_2.a(
            SwitchingProvider(
                component,
                0
            )
        )
    /**
     * The ids are not in declaration order. The token manager (4) is used by the auth interceptor
     * (3), the authenticator (5) and by ViewModels for MoreViewModel and TokenController.
     */
    val tokenManagerProvider: bd.c_2<TokenManager> =
        bd.a_2.a(
            SwitchingProvider(
                component,
                4
            )
        )
    val authInterceptorProvider: bd.c_2<AuthTokenInterceptor> =
        bd.a_2.a(
            SwitchingProvider(
                component,
                3
            )
        )
    val authAuthenticatorProvider: bd.c_2<AuthAuthenticator> =
        bd.a_2.a(
            SwitchingProvider(
                component,
                5
            )
        )
    val networkConnectivityHelperProvider: bd.c_2<ContextHolder> =
        bd.a_2.a(
            SwitchingProvider(
                component,
                6
            )
        )
    val okHttpClientProvider: bd.c_2<me.s_2> =
        bd.a_2.a(
            SwitchingProvider(
                component,
                2
            )
        )
    val retrofitBuilderProvider: bd.c_2<cf.u_2.b_2> =
        bd.a_2.a(
            SwitchingProvider(
                component,
                7
            )
        )
    /**
     * Id 1 depends on ids 2 and 7. Id 2 in turn pulls ids 3, 5 and 6, and ids 3 and 5 pull id 4.
     */
    val apiServiceProvider: bd.c_2<PentacomixApi> =
        bd.a_2.a(
            SwitchingProvider(
                component,
                1
            )
        )
    val sessionManagerProvider: bd.c_2<SessionManager> =
        bd.a_2.a(
            SwitchingProvider(
                component,
                8
            )
        )
    val databaseProvider: bd.c_2<PentacomixDatabase> =
        bd.a_2.a(
            SwitchingProvider(
                component,
                10
            )
        )
    val homeDataCacheDaoProvider: bd.c_2<HomeDataDao> =
        bd.a_2.a(
            SwitchingProvider(
                component,
                9
            )
        )
    val userDaoProvider: bd.c_2<UserDao> =
        bd.a_2.a(
            SwitchingProvider(
                component,
                11
            )
        )
    val dataDaoProvider: bd.c_2<SearchHistoryDao> =
        bd.a_2.a(
            SwitchingProvider(
                component,
                12
            )
        )
    val signupApiProvider: bd.c_2<SignupLoginApi> =
        bd.a_2.a(
            SwitchingProvider(
                component,
                14
            )
        )
    val signupLoginAgentProvider: bd.c_2<LoginRepository> =
        bd.a_2.a(
            SwitchingProvider(
                component,
                13
            )
        )
    val loginAgentProvider: bd.c_2<UserRepository> =
        bd.a_2.a(
            SwitchingProvider(
                component,
                15
            )
        )
    val webtoonAgentProvider: bd.c_2<WebtoonRepository> =
        bd.a_2.a(
            SwitchingProvider(
                component,
                16
            )
        )

    /**
     * Always an empty immutable set.
     */
    override fun emptyScopes(): Set<Boolean> {
        return ImmutableSet.of()
    }

    override fun injectorFactory(): CallbackDispatcher {
        return CallbackDispatcher(component)
    }

    override fun viewModelComponent(): ViewModelInjector {
        return ViewModelInjector(component)
    }

    class SwitchingProvider<T>(
        val component: AppComponent,
        val switchId: Int
    ) : bd.c_2<T> {
        /**
         * Any id without a branch throws AssertionError carrying that id.
         */
        override fun get(): T {
            return when (switchId) {
                0 -> {
                    val context = component.appModule.value as PentacomixApp
                    ViewBindings.checkNotNull(context)
                    AnalyticsLogger(context)
                }

                1 -> {
                    val baseClient = component.okHttpClientProvider.get()
                    val builder = component.retrofitBuilderProvider.get()
                    // The assignment and the build call stay together in this branch, so this
                    // build uses the client just fetched. Branch 14 assigns a different client on
                    // the builder it gets before building.
                    builder.b = baseClient
                    builder.b().b(PentacomixApi::class.java)
                }

                3 -> {
                    AuthTokenInterceptor(component.tokenManagerProvider.get())
                }

                4 -> {
                    val context = component.appModule.value as PentacomixApp
                    ViewBindings.checkNotNull(context)
                    TokenManager(context)
                }

                // This client is the one with connectivity, auth token, user agent and timing
                // interceptors plus the authenticator. Branch 14 builds a separate, smaller
                // client.
                2 -> {
                    val context: Context = component.appModule.value as PentacomixApp
                    ViewBindings.checkNotNull(context)
                    val authInterceptor = component.authInterceptorProvider.get()
                    val authAuthenticator = component.authAuthenticatorProvider.get()
                    // Not behind a provider, so package info is read again on every call. Branches
                    // 5 and 14 do the same.
                    val userAgentInterceptor = provideUserAgentInterceptor(component)
                    val networkConnectivityHelper = component.networkConnectivityHelperProvider.get()
                    val connectivityInterceptor = ConnectivityInterceptor(networkConnectivityHelper)
                    // HTTP cache in the app's cache directory
                    val cache = okhttp3.a_2(context.cacheDir.resolve("http_cache"))
                    val loggingInterceptor = HttpLoggingInterceptor()
                    // With Level.NONE the logging interceptor writes nothing. Raise the level here
                    // to see traffic.
                    loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
                    val builder = me.s_2.a_2()
                    builder.k = cache
                    // All three values below are in seconds (10, 15, 15).
                    val unit = TimeUnit.SECONDS
                    builder.w = ne.b_2.b(10L, unit)
                    builder.x = ne.b_2.b(15L, unit)
                    builder.y = ne.b_2.b(15L, unit)
                    builder.b = CallbackDispatcher(5, TimeUnit.MINUTES)
                    // Registered in this order: connectivity, auth, user agent, timing, logging.
                    builder.a(connectivityInterceptor)
                    builder.a(authInterceptor)
                    builder.a(userAgentInterceptor)
                    builder.a(TimingInterceptor())
                    builder.a(loggingInterceptor)
                    builder.g = authAuthenticator
                    me.s_2(builder)
                }

                // Gets its own user-agent interceptor instance, not the one passed to the client
                // in branch 2.
                5 -> {
                    AuthAuthenticator(
                        component.tokenManagerProvider.get(),
                        provideUserAgentInterceptor(component)
                    )
                }

                6 -> {
                    val context = component.appModule.value as PentacomixApp
                    ViewBindings.checkNotNull(context)
                    ContextHolder(context)
                }

                // Returns the builder itself, unbuilt. Branches 1 and 14 set builder.b and build
                // it themselves.
                7 -> {
                    val builder = cf.u_2.b_2()
                    builder.a()
                    val gson = Gson()
                    builder.d.add(df.a_2(gson))
                    builder
                }

                8 -> {
                    val context = component.appModule.value as PentacomixApp
                    ViewBindings.checkNotNull(context)
                    SessionManager(context)
                }

                10 -> {
                    val context = ClientHolder.provideContext(component.appModule.value as PentacomixApp)
                    ViewBindings.checkNotNull(context)
                    val lock = PentacomixDatabase.Companion
                    // An INSTANCE already set, here or elsewhere, is reused, so all DAOs below
                    // come from one database. The lock is the Companion object.
                    var instance = PentacomixDatabase.INSTANCE
                    if (instance == null) {
                        synchronized(lock) {
                            // The application context keeps the database from holding a
                            // shorter-lived context.
                            val applicationContext = context.applicationContext
                            if ("pentacomix_database".isBlank()) {
                                throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
                            }
                            val builder = RoomDatabase.a_2<PentacomixDatabase>(applicationContext)
                            builder.h = false
                            builder.i = true
                            instance = builder.a()
                            PentacomixDatabase.INSTANCE = instance
                        }
                    }
                    instance
                }

                // Ids 9, 11 and 12 all go through databaseProvider, so they share whatever
                // database id 10 returns.
                9 -> {
                    val dao = component.databaseProvider.get().homeDataCacheDao()
                    ViewBindings.checkNotNull(dao)
                    dao
                }

                11 -> {
                    val dao = component.databaseProvider.get().userDao()
                    ViewBindings.checkNotNull(dao)
                    dao
                }

                12 -> {
                    val dao = component.databaseProvider.get().searchHistoryDao()
                    ViewBindings.checkNotNull(dao)
                    dao
                }

                13 -> {
                    val signupLoginApi = component.signupApiProvider.get()
                    val sessionManager = component.sessionManagerProvider.get()
                    val userDao = component.userDaoProvider.get()
                    LoginRepository(signupLoginApi, userDao, sessionManager)
                }

                // Only user agent, timing and logging are added. There is no cache, connectivity
                // check, auth interceptor or authenticator, unlike branch 2.
                14 -> {
                    val userAgentInterceptor = provideUserAgentInterceptor(component)
                    val retrofitBuilder = component.retrofitBuilderProvider.get()
                    val loggingInterceptor = HttpLoggingInterceptor()
                    loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
                    val builder = me.s_2.a_2()
                    builder.a(userAgentInterceptor)
                    builder.a(TimingInterceptor())
                    builder.a(loggingInterceptor)
                    retrofitBuilder.b = me.s_2(builder)
                    retrofitBuilder.b().b(SignupLoginApi::class.java)
                }

                15 -> {
                    UserRepository(
                        component.apiServiceProvider.get(),
                        component.networkConnectivityHelperProvider.get()
                    )
                }

                16 -> {
                    WebtoonRepository(component.apiServiceProvider.get(),
                        component.sessionManagerProvider.get())
                }

                else -> throw AssertionError(switchId)
            } as T
        }
    }

    companion object {
        /**
         * Not behind a provider: every call builds a new LibraryRepository.
         */
        @JvmStatic
        fun createLibraryAgent(appComponent: AppComponent): LibraryRepository = LibraryRepository(
            appComponent.apiServiceProvider.get(),
            appComponent.sessionManagerProvider.get(),
            appComponent.userDaoProvider.get()
        )

        /**
         * Like createLibraryAgent, every call returns a new instance.
         */
        @JvmStatic
        fun createTransactionAgent(appComponent: AppComponent): TransactionRepository = TransactionRepository(
            appComponent.apiServiceProvider.get(),
            appComponent.sessionManagerProvider.get()
        )

        /**
         * Runs getPackageInfo on each call. The app's own package name is installed while it runs,
         * so the lookup finds it.
         */
        @JvmStatic
        fun provideUserAgentInterceptor(appComponent: AppComponent): UserAgentInterceptor {
            val context: Context = appComponent.appModule.value as PentacomixApp
            ViewBindings.checkNotNull(context)
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(
                context.packageName,
                0
            )
            // A null versionName becomes an empty string, so the agent never gets null there.
            val agent = UserAgent(
                "Pentacomix",
                packageInfo.versionName ?: "",
                context.packageName,
                packageInfo.versionCode.toString(),
                Build.VERSION.RELEASE,
                Build.MODEL,
                "OkHttp/4.11.0",
            )
            return UserAgentInterceptor(
                agent
            )
        }
    }
}
