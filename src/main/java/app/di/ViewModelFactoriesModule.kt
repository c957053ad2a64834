/*
 * Creates the ViewModels the Hilt factory asks for, looking each one up by class.
 * getHiltViewModelMap maps each ViewModel's binary class name to a SwitchingProvider, and
 * LazyClassKeyMap turns a requested Class into that name. keySet lists the same twelve names,
 * telling the factory which classes this component handles. Each SwitchingProvider.get builds a
 * new ViewModel on every call. It wires in singletons from AppComponent plus repositories built
 * per call, here or through AppComponent's companion. The savedStateHandle given to this component
 * goes only to the WebtoonController branch.
 */
package app.di

import androidx.lifecycle.SavedStateHandle
import co.dalvaren.pentacomix.event.agent.EventAgent
import co.dalvaren.pentacomix.event.controller.EventController
import co.dalvaren.pentacomix.help.agent.FeedbackRepository
import co.dalvaren.pentacomix.help.viewmodel.FeedbackViewModel
import co.dalvaren.pentacomix.home.agent.HomeRepository
import co.dalvaren.pentacomix.home.controller.HomeController
import co.dalvaren.pentacomix.library.viewmodel.LibraryController
import co.dalvaren.pentacomix.main.dc.TokenController
import co.dalvaren.pentacomix.notice.agent.NoticeRepository
import co.dalvaren.pentacomix.notice.dc.NoticeViewModel
import co.dalvaren.pentacomix.profile.agent.MoreRepository
import co.dalvaren.pentacomix.profile.result.MoreViewModel
import co.dalvaren.pentacomix.setting.viewmodel.SettingViewModel
import co.dalvaren.pentacomix.signuplogin.controller.LoginController
import co.dalvaren.pentacomix.signuplogin.controller.SignupController
import co.dalvaren.pentacomix.transaction.result.TransactionViewModel
import co.dalvaren.pentacomix.webtoon.controller.WebtoonController
import androidx.lifecycle.ViewModel
import com.google.common.collect.ImmutableMap
import dagger.internal.LazyClassKeyMap

class ViewModelFactoriesModule(component: AppComponent, extras:
        ViewModelExtras, savedStateHandle: SavedStateHandle) : ViewModelComponentBase() {
    val savedStateHandle: SavedStateHandle = savedStateHandle

    /**
     * Shared with every SwitchingProvider. Branches reading factoriesModule.component reach this
     * same object, since both come from the constructor's component argument.
     */
    val component: AppComponent = component

    /**
     * These providers are not wrapped in DoubleCheck, so each get() constructs a fresh ViewModel.
     * Each id must match its branch in SwitchingProvider.get.
     */
    val eventControllerProvider: SwitchingProvider<EventController> =
        SwitchingProvider(component, this, 0)

    val feedbackViewModelProvider: SwitchingProvider<FeedbackViewModel> =
        SwitchingProvider(component, this, 1)

    val homeControllerProvider: SwitchingProvider<HomeController> =
        SwitchingProvider(component, this, 2)

    val libraryControllerProvider: SwitchingProvider<LibraryController> =
        SwitchingProvider(component, this, 3)

    val loginControllerProvider: SwitchingProvider<LoginController> =
        SwitchingProvider(component, this, 4)

    val moreViewModelProvider: SwitchingProvider<MoreViewModel> =
        SwitchingProvider(component, this, 5)

    val noticeViewModelProvider: SwitchingProvider<NoticeViewModel> =
        SwitchingProvider(component, this, 6)

    val settingViewModelProvider: SwitchingProvider<SettingViewModel> =
        SwitchingProvider(component, this, 7)

    val signupControllerProvider: SwitchingProvider<SignupController> =
        SwitchingProvider(component, this, 8)

    val tokenControllerProvider: SwitchingProvider<TokenController> =
        SwitchingProvider(component, this, 9)

    val transactionViewModelProvider: SwitchingProvider<TransactionViewModel> =
        SwitchingProvider(component, this, 10)

    val webtoonControllerProvider: SwitchingProvider<WebtoonController> =
        SwitchingProvider(component, this, 11)

    /**
     * Keys are the binary class names, which LazyClassKeyMap compares with the requested class.
     */
    override fun getHiltViewModelMap(): Map<Class<*>, javax.inject.Provider<ViewModel>> {
        // The expected size of 12 matches the twelve entries below, which are the same names
        // keySet lists.
        var mapBuilder = ImmutableMap.builderWithExpectedSize<String, Any>(12).apply {
            // Keys are strings, not Class objects; ImmutableMap's build throws
            // IllegalArgumentException if a key is put twice.
            put(EventController::class.java.name, eventControllerProvider)

            put(FeedbackViewModel::class.java.name, feedbackViewModelProvider)

            put(HomeController::class.java.name, homeControllerProvider)

            put(LibraryController::class.java.name, libraryControllerProvider)

            put(LoginController::class.java.name, loginControllerProvider)

            put(MoreViewModel::class.java.name, moreViewModelProvider)

            put(NoticeViewModel::class.java.name, noticeViewModelProvider)

            put(SettingViewModel::class.java.name, settingViewModelProvider)

            put(SignupController::class.java.name, signupControllerProvider)

            put(TokenController::class.java.name, tokenControllerProvider)

            put(TransactionViewModel::class.java.name,
                transactionViewModelProvider)

            put(WebtoonController::class.java.name, webtoonControllerProvider)
        }

        // The map is rebuilt on each call, but its values are the provider fields above, so
        // repeated calls hand out the same provider objects.
        val map = mapBuilder.build()
        return LazyClassKeyMap.of(map as Map<String, javax.inject.Provider<ViewModel>>)
    }

    /**
     * No ViewModel here uses assisted injection, so this map is empty.
     */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> {
        return ImmutableMap.of()
    }

    /**
     * Receives ids 0 to 11 from the fields above; any other id reaches the AssertionError branch.
     */
    class SwitchingProvider<T> : dagger.internal.Provider<T> {
        val component: AppComponent

        val factoriesModule: ViewModelFactoriesModule

        val switchId: Int

        constructor(component: AppComponent, factoriesModule: ViewModelFactoriesModule,
                switchId: Int) {
            this.component = component
            this.factoriesModule = factoriesModule
            this.switchId = switchId
        }

        /**
         * Each branch constructs its ViewModel and any non-singleton repositories anew, while
         * singletons come from AppComponent's DoubleCheck providers.
         */
        override fun get(): T {
            when (switchId)
            {
                // A new EventAgent is created for each ViewModel, around the shared API interface.
                0 -> { return EventController(
                   EventAgent(
                    this.component
                      .apiServiceProvider
                        .get()
                   ),
                    this.component
                      .sessionManagerProvider
                        .get()
                   ) as T }
                // Reaches the component through factoriesModule, which is the same AppComponent as
                // this.component.
                1 -> { return FeedbackViewModel(
                   FeedbackRepository(
                    this.factoriesModule
                       .component
                       .apiServiceProvider
                        .get()
                   )
                   ) as T }
                // Gets a new HomeRepository over the shared API and home-data DAO and a new
                // LibraryRepository from createLibraryAgent. It also gets the session manager and
                // the search-history DAO held by dataDaoProvider.
                2 -> { return HomeController(
                   HomeRepository(
                    this.component
                      .apiServiceProvider
                        .get(),
                    this.component
                      .homeDataCacheDaoProvider
                        .get()
                   ),
                   AppComponent.createLibraryAgent(component),
                    this.component
                      .sessionManagerProvider
                        .get(),
                    this.component
                      .dataDaoProvider
                        .get()
                   ) as T }
                3 -> { return LibraryController(
                   AppComponent.createLibraryAgent(component),
                    this.component
                      .sessionManagerProvider
                        .get()
                   ) as T }
                // The LoginRepository here calls the signup API, whose client has no auth token
                // interceptor or authenticator.
                4 -> { return LoginController(
                    this.component
                      .signupLoginAgentProvider
                        .get()
                   ) as T }
                // Case 7 builds a separate MoreRepository, so the two ViewModels never share one,
                // though both wrap the same API interface.
                5 -> { return MoreViewModel(
                   MoreRepository(
                    this.component
                      .apiServiceProvider
                        .get()
                   ),
                    this.component
                      .sessionManagerProvider
                        .get(),
                    this.component
                      .tokenManagerProvider
                        .get()
                   ) as T }
                6 -> { return NoticeViewModel(
                   NoticeRepository(
                    this.factoriesModule
                       .component
                       .apiServiceProvider
                        .get()
                   )
                   ) as T }
                7 -> { return SettingViewModel(
                   MoreRepository(
                    this.component
                      .apiServiceProvider
                        .get()
                   )
                   ) as T }
                // loginAgentProvider holds a UserRepository on the main API, not the
                // LoginRepository given to case 4.
                8 -> { return SignupController(
                    this.component
                      .loginAgentProvider
                        .get()
                   ) as T }
                9 -> { return TokenController(
                    this.component
                      .tokenManagerProvider
                        .get(),
                    this.component
                      .sessionManagerProvider
                        .get()
                   ) as T }
                // Gets a new TransactionRepository but the shared WebtoonRepository of
                // AppComponent's id 16.
                10 -> { return TransactionViewModel(
                   AppComponent.createTransactionAgent(component),
                    this.component
                      .webtoonAgentProvider
                        .get(),
                    this.component
                      .sessionManagerProvider
                        .get()
                   ) as T }
                // The only branch that reads savedStateHandle. Its library and transaction
                // repositories are new objects, separate from those made for cases 2, 3 and 10.
                11 -> { return WebtoonController(
                    this.component
                      .webtoonAgentProvider
                        .get(),
                   AppComponent.createLibraryAgent(component),
                   AppComponent.createTransactionAgent(component),
                    this.component
                      .sessionManagerProvider
                        .get(),
                    this.factoriesModule
                      .savedStateHandle
                   ) as T }
                else -> throw AssertionError(switchId)
            }
        }
    }

      object Constants {
        const val DEFAULT_INDEX = 0
      }

    /**
     * keySet builds a new map on each call, with every value true. Its names match those in
     * getHiltViewModelMap, so each class listed here has a provider there.
     */
    companion object {
        /**
         * The ViewModel classes that the Hilt factory builds through this component.
         */
        @JvmStatic
        fun keySet(): Map<Class<*>, Boolean> = LazyClassKeyMap.of(
            ImmutableMap.builderWithExpectedSize<String, Boolean>(12)
                .put(EventController::class.java.name, true)
                .put(FeedbackViewModel::class.java.name, true)
                .put(HomeController::class.java.name, true)
                .put(LibraryController::class.java.name, true)
                .put(LoginController::class.java.name, true)
                .put(MoreViewModel::class.java.name, true)
                .put(NoticeViewModel::class.java.name, true)
                .put(SettingViewModel::class.java.name, true)
                .put(SignupController::class.java.name, true)
                .put(TokenController::class.java.name, true)
                .put(TransactionViewModel::class.java.name, true)
                .put(WebtoonController::class.java.name, true)
                .build()
        )
    }
}
