/*
 * Builds and caches the app-wide object graph. Each field wraps a SwitchingProvider in
 * DoubleCheck, so the first get() on a field creates its object through the numbered branch of
 * SwitchingProvider.get, and every later get() returns that same object. Branches take their own
 * dependencies from the component's other fields. That forms a chain from the application context
 * through the token manager, auth interceptor and authenticator to the OkHttpClient, then the
 * shared Retrofit builder, the API interfaces and the repositories. Room data access objects come
 * from one database, held both here and in the database companion's INSTANCE. The companion builds
 * repositories that are not cached, and the user-agent interceptor from the installed package
 * info.
 */
package app.di

import android.content.Context
import android.os.Build
import androidx.room.Room
import app.analytics2.AnalyticsLogger
import app.analytics2.ContextHolder
import app.context.ClientHolder
import app.data.DataModule
import app.database.dao.HomeDataDao
import app.database.dao.SearchHistoryDao
import app.database.dao.UserDao
import app.injection.ViewModelInjector
import app.module.ViewBindings
import app.network.ApiConfig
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
import co.dalvaren.pentacomix.main.PentacomixApp
import co.dalvaren.pentacomix.main.dc.TokenManager
import co.dalvaren.pentacomix.signuplogin.agent.LoginRepository
import co.dalvaren.pentacomix.signuplogin.agent.UserRepository
import co.dalvaren.pentacomix.transaction.agent.TransactionRepository
import co.dalvaren.pentacomix.webtoon.agent.WebtoonRepository
import com.google.common.collect.ImmutableSet
import com.google.gson.Gson
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import okhttp3.Cache
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class AppComponent(
    val appModule: ApplicationContextModule, val dataModule: DataModule,
    val viewBindings: ViewBindings
) : ComponentBase() {
    /**
     * Declared before the provider fields so it is already set when they pass it to
     * SwitchingProvider; a field declared after them would still be null at that point.
     */
    val component = this
    /**
     * Nothing is created here, because DoubleCheck defers the branch until the first get(). Fields
     * can therefore be declared before the fields their branch reads, as okHttpClientProvider (id
     * 2) is declared after apiServiceProvider would need it.
     */
    val analyticsLoggerProvider: Provider<AnalyticsLogger> =
        DoubleCheck.provider(
            SwitchingProvider(
                component,
                0
            )
        )
    val tokenManagerProvider: Provider<TokenManager> =
        DoubleCheck.provider(
            SwitchingProvider(
                component,
                4
            )
        )
    val authInterceptorProvider: Provider<AuthTokenInterceptor> =
        DoubleCheck.provider(
            SwitchingProvider(
                component,
                3
            )
        )
    val authAuthenticatorProvider: Provider<AuthAuthenticator> =
        DoubleCheck.provider(
            SwitchingProvider(
                component,
                5
            )
        )
    val networkConnectivityHelperProvider: Provider<ContextHolder> =
        DoubleCheck.provider(
            SwitchingProvider(
                component,
                6
            )
        )
    /**
     * Id 2 needs ids 3, 5 and 6, and through 3 and 5 also id 4, all resolved on first use; this
     * client backs apiServiceProvider but not signupApiProvider.
     */
    val okHttpClientProvider: Provider<OkHttpClient> =
        DoubleCheck.provider(
            SwitchingProvider(
                component,
                2
            )
        )
    /**
     * One Retrofit.Builder object is shared by ids 1 and 14, which each set their own client on it
     * before building.
     */
    val retrofitBuilderProvider: Provider<Retrofit.Builder> =
        DoubleCheck.provider(
            SwitchingProvider(
                component,
                7
            )
        )
    val apiServiceProvider: Provider<PentacomixApi> =
        DoubleCheck.provider(
            SwitchingProvider(
                component,
                1
            )
        )
    val sessionManagerProvider: Provider<SessionManager> =
        DoubleCheck.provider(
            SwitchingProvider(
                component,
                8
            )
        )
    /**
     * Ids 9, 11 and 12 all open their data access objects from this one cached database.
     */
    val databaseProvider: Provider<PentacomixDatabase> =
        DoubleCheck.provider(
            SwitchingProvider(
                component,
                10
            )
        )
    val homeDataCacheDaoProvider: Provider<HomeDataDao> =
        DoubleCheck.provider(
            SwitchingProvider(
                component,
                9
            )
        )
    val userDaoProvider: Provider<UserDao> =
        DoubleCheck.provider(
            SwitchingProvider(
                component,
                11
            )
        )
    val dataDaoProvider: Provider<SearchHistoryDao> =
        DoubleCheck.provider(
            SwitchingProvider(
                component,
                12
            )
        )
    /**
     * Id 14 gives this interface its own OkHttpClient, so its calls skip the connectivity check,
     * auth token interceptor, authenticator and HTTP cache used by id 2.
     */
    val signupApiProvider: Provider<SignupLoginApi> =
        DoubleCheck.provider(
            SwitchingProvider(
                component,
                14
            )
        )
    val signupLoginAgentProvider: Provider<LoginRepository> =
        DoubleCheck.provider(
            SwitchingProvider(
                component,
                13
            )
        )
    /**
     * Holds a UserRepository built on the main API interface and the ContextHolder of id 6, not on
     * the signup API.
     */
    val loginAgentProvider: Provider<UserRepository> =
        DoubleCheck.provider(
            SwitchingProvider(
                component,
                15
            )
        )
    val webtoonAgentProvider: Provider<WebtoonRepository> =
        DoubleCheck.provider(
            SwitchingProvider(
                component,
                16
            )
        )

    /**
     * Returns an empty set, so no value is supplied for this flag.
     */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> {
        return ImmutableSet.of()
    }

    /**
     * Each call makes a new builder over this same component.
     */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder {
        return ActivityRetainedCBuilder(component)
    }

    override fun serviceComponentBuilder(): ServiceComponentBuilder {
        return ViewModelInjector(component)
    }

    /**
     * Maps a numeric id to one construction recipe. get() itself builds a new object every time it
     * runs; only the owning field's DoubleCheck makes the result a singleton.
     */
    class SwitchingProvider<T>(
        val component: AppComponent,
        val switchId: Int
    ) : Provider<T> {
        override fun get(): T {
            return when (switchId) {
                0 -> {
                    // The cast throws ClassCastException if the application object is of another
                    // type.
                    val context = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule) as PentacomixApp
                    ViewBindings.checkNotNull(context)
                    AnalyticsLogger(context)
                }

                1 -> {
                    // Both come from cached providers, so every call shares one client and one
                    // builder.
                    val baseClient = component.okHttpClientProvider.get()
                    val builder = component.retrofitBuilderProvider.get()
                    // The shared builder keeps the last client set on it. Holding its lock from
                    // client() through build() stops id 14 from swapping in its signup client
                    // between those two steps. build() fixes the client into the returned
                    // Retrofit.
                    synchronized(builder) {
                        builder.client(baseClient)
                        builder.build()
                    }.create(PentacomixApi::class.java)
                }

                3 -> {
                    AuthTokenInterceptor(component.tokenManagerProvider.get())
                }

                4 -> {
                    val context = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule) as PentacomixApp
                    ViewBindings.checkNotNull(context)
                    TokenManager(context)
                }

                2 -> {
                    val context: Context = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule) as PentacomixApp
                    ViewBindings.checkNotNull(context)
                    // Both come from cached providers, so the interceptor and the authenticator
                    // share the TokenManager of id 4.
                    val authInterceptor = component.authInterceptorProvider.get()
                    val authAuthenticator = component.authAuthenticatorProvider.get()
                    // Not cached: this builds a new UserAgentInterceptor, separate from the one id
                    // 5 builds for the authenticator.
                    val userAgentInterceptor = provideUserAgentInterceptor(component)
                    val networkConnectivityHelper = component.networkConnectivityHelperProvider.get()
                    val connectivityInterceptor = ConnectivityInterceptor(networkConnectivityHelper)
                    // HTTP cache in the app's cache directory
                    val cache = Cache(context.cacheDir.resolve("http_cache"), 10L * 1024 * 1024)
                    // Level NONE makes this interceptor pass calls through without logging
                    // anything.
                    val loggingInterceptor = HttpLoggingInterceptor()
                    loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
                    val builder = OkHttpClient.Builder()
                    builder.cache(cache)
                    val unit = TimeUnit.SECONDS
                    // Connecting may take 10 s, and reading and writing 15 s each, before the call
                    // fails with a timeout.
                    builder.connectTimeout(10L, unit)
                    builder.readTimeout(15L, unit)
                    builder.writeTimeout(15L, unit)
                    // Keeps at most 5 idle connections, each dropped after 5 idle minutes.
                    builder.connectionPool(ConnectionPool(5, 5, TimeUnit.MINUTES))
                    // OkHttp runs application interceptors in the order added. A request first
                    // passes the connectivity check, then gets the auth token and the user agent,
                    // and is timed and logged last.
                    builder.addInterceptor(connectivityInterceptor)
                    builder.addInterceptor(authInterceptor)
                    builder.addInterceptor(userAgentInterceptor)
                    builder.addInterceptor(TimingInterceptor())
                    builder.addInterceptor(loggingInterceptor)
                    // OkHttp asks the authenticator for a retry request when a response comes back
                    // 401.
                    builder.authenticator(authAuthenticator)
                    builder.build()
                }

                5 -> {
                    // Gets the same TokenManager as the auth interceptor of id 3, plus its own
                    // UserAgentInterceptor.
                    AuthAuthenticator(
                        component.tokenManagerProvider.get(),
                        provideUserAgentInterceptor(component)
                    )
                }

                6 -> {
                    val context = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule) as PentacomixApp
                    ViewBindings.checkNotNull(context)
                    ContextHolder(context)
                }

                7 -> {
                    // Returned unbuilt; ids 1 and 14 add their client and build, so the base URL
                    // and converter set here apply to both interfaces.
                    val builder = Retrofit.Builder()
                    builder.baseUrl(ApiConfig.baseUrl)
                    // Call.enqueue answers on the main thread, as Retrofit does on a phone (a JVM host is not detected as one)
                    builder.callbackExecutor(android.os.Handler(android.os.Looper.getMainLooper())::post)
                    val gson = Gson()
                    builder.addConverterFactory(GsonConverterFactory.create(gson))
                    builder
                }

                8 -> {
                    val context = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule) as PentacomixApp
                    ViewBindings.checkNotNull(context)
                    SessionManager(context)
                }

                10 -> {
                    val context = ClientHolder.provideContext(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule) as PentacomixApp)
                    ViewBindings.checkNotNull(context)
                    // The companion object serves as the lock. INSTANCE is read first, so a
                    // database already stored there is reused rather than opened a second time.
                    val lock = PentacomixDatabase.Companion
                    var instance = PentacomixDatabase.INSTANCE
                    if (instance == null) {
                        synchronized(lock) {
                            val applicationContext = context.applicationContext
                            if ("pentacomix_database".isBlank()) {
                                throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
                            }
                            val builder = Room.databaseBuilder(applicationContext, PentacomixDatabase::class.java, "pentacomix_database")
                            // When no migration path reaches the current schema version, Room
                            // drops and recreates the tables, discarding stored rows.
                            builder.fallbackToDestructiveMigration()
                            instance = builder.build()
                            // Storing the instance back lets code that reads INSTANCE and this
                            // provider see the same database.
                            PentacomixDatabase.INSTANCE = instance
                        }
                    }
                    instance
                }

                9 -> {
                    // databaseProvider is cached, so ids 9, 11 and 12 draw their data access
                    // objects from one database.
                    val dao = component.databaseProvider.get().homeDataDao()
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

                14 -> {
                    // Unlike id 2, this client has no cache, no connectivity or auth interceptor
                    // and no authenticator, and it uses OkHttp's default timeouts and connection
                    // pool.
                    val userAgentInterceptor = provideUserAgentInterceptor(component)
                    val retrofitBuilder = component.retrofitBuilderProvider.get()
                    val loggingInterceptor = HttpLoggingInterceptor()
                    loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
                    val builder = OkHttpClient.Builder()
                    builder.addInterceptor(userAgentInterceptor)
                    builder.addInterceptor(TimingInterceptor())
                    builder.addInterceptor(loggingInterceptor)
                    val signupClient = builder.build()
                    // Same lock as id 1, so the two never interleave their client() and build()
                    // calls on the shared builder.
                    synchronized(retrofitBuilder) {
                        retrofitBuilder.client(signupClient)
                        retrofitBuilder.build()
                    }.create(SignupLoginApi::class.java)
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
        @JvmStatic
        fun createLibraryAgent(appComponent: AppComponent): LibraryRepository = LibraryRepository(
            appComponent.apiServiceProvider.get(),
            appComponent.sessionManagerProvider.get(),
            appComponent.userDaoProvider.get()
        )

        @JvmStatic
        fun createTransactionAgent(appComponent: AppComponent): TransactionRepository = TransactionRepository(
            appComponent.apiServiceProvider.get(),
            appComponent.sessionManagerProvider.get()
        )

        @JvmStatic
        fun provideUserAgentInterceptor(appComponent: AppComponent): UserAgentInterceptor {
            val context: Context = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appModule) as PentacomixApp
            ViewBindings.checkNotNull(context)
            val packageManager = context.packageManager
            // Flags 0 requests no optional sections of the package info.
            val packageInfo = packageManager.getPackageInfo(
                context.packageName,
                0
            )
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
