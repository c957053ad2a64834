/*
 * Fragment-level component, built by ActivityC's FragmentBuilder for one fragment. It implements
 * the fragment injector interfaces that Hilt looks up and fills fragments' fields from the
 * app-wide component's providers. Eight methods here set fields, each on one fragment type.
 * ViewModel creation is handed to the owning activity component, so a fragment and its activity
 * use the same ViewModel key set. It keeps the fragment, the activity component and the app
 * component, and caches nothing, so every injection reads the providers again.
 */
package app.di

import androidx.fragment.app.Fragment
import app.events.EventFragmentComponent
import app.events.EventListFragmentComponent
import app.help.ui.FeedbackPagerFragmentInjector
import app.help.ui.HelpPagerFragmentInjector
import app.home.list.GeneralCategoryFragmentInjector
import app.home.list.HomeFragmentInjector
import app.home.list.WebtoonSearchFragmentCallback
import co.dalvaren.pentacomix.home.page.WebtoonSearchFragment
import co.dalvaren.pentacomix.home.page.gift.easter.EasterRewardFragment_GeneratedInjector
import co.dalvaren.pentacomix.home.page.gift.easter.EasterSelectionFragment_GeneratedInjector
import co.dalvaren.pentacomix.home.page.gift.valentine.GiftSelectionFragment_GeneratedInjector
import co.dalvaren.pentacomix.home.page.gift.valentine.RewardFragment_GeneratedInjector
import co.dalvaren.pentacomix.home.page.gift.valentine.WelcomeFragment_GeneratedInjector
import co.dalvaren.pentacomix.library.page.LibraryFragment
import co.dalvaren.pentacomix.notification.page.NotificationFragment
import co.dalvaren.pentacomix.signuplogin.page.LoginFragment
import co.dalvaren.pentacomix.signuplogin.page.LoginFragment_GeneratedInjector
import co.dalvaren.pentacomix.signuplogin.page.SignupFragment
import co.dalvaren.pentacomix.signuplogin.page.SignupFragment_GeneratedInjector
import co.dalvaren.pentacomix.transaction.page.ChargePentaFragment
import co.dalvaren.pentacomix.transaction.page.ChargePentaFragment_GeneratedInjector
import co.dalvaren.pentacomix.transaction.page.ChargedPentaFragment_GeneratedInjector
import co.dalvaren.pentacomix.transaction.page.JoinPentaFragment_GeneratedInjector
import co.dalvaren.pentacomix.transaction.page.PurchasePentaFragment_GeneratedInjector
import co.dalvaren.pentacomix.transaction.page.TransactionHistoryFragment_GeneratedInjector
import co.dalvaren.pentacomix.transaction.page.UsedPentaFragment_GeneratedInjector
import co.dalvaren.pentacomix.webtoon.page.WebtoonMainFragment
import co.dalvaren.pentacomix.webtoon.page.WebtoonViewerFragment
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent
import injection.CommentsFragment_GeneratedInjector
import injection.DetailsFragment_GeneratedInjector
import injection.EpisodesFragment_GeneratedInjector
import injection.WebtoonMainFragment_GeneratedInjector
import injection.WebtoonViewerFragment_GeneratedInjector
import libraryinject.LibraryFragmentInjector
import libraryinject.RecentFragmentInjector
import noticeinject.NoticeFragmentInjector
import notificationinject.NotificationFragmentInjector
import profileinjection.ChangePasswordFragment_GeneratedInjector
import profileinjection.LeaveServiceFragment_GeneratedInjector
import profileinjection.MyProfileFragment_GeneratedInjector
import profileinjection.ProfileFragment_GeneratedInjector
import settinginjection.SettingFragment_GeneratedInjector

/**
 * One component per fragment instance. It injects every fragment of the app; the fragments with
 * no @Inject members only need their injector interface to be implemented.
 */
class FragmentC(val component: AppComponent, val activityC: ActivityC, val fragment: Fragment) :
    FragmentComponent, GeneratedComponent, DefaultViewModelFactories.FragmentEntryPoint,
    LibraryFragmentInjector, RecentFragmentInjector, NoticeFragmentInjector, NotificationFragmentInjector,
    ChangePasswordFragment_GeneratedInjector, LeaveServiceFragment_GeneratedInjector,
    ProfileFragment_GeneratedInjector, MyProfileFragment_GeneratedInjector, SettingFragment_GeneratedInjector,
    EventFragmentComponent, EventListFragmentComponent, GeneralCategoryFragmentInjector, HomeFragmentInjector,
    WebtoonSearchFragmentCallback, HelpPagerFragmentInjector, FeedbackPagerFragmentInjector,
    EpisodesFragment_GeneratedInjector, CommentsFragment_GeneratedInjector, DetailsFragment_GeneratedInjector,
    WebtoonMainFragment_GeneratedInjector, WebtoonViewerFragment_GeneratedInjector,
    LoginFragment_GeneratedInjector, SignupFragment_GeneratedInjector, ChargePentaFragment_GeneratedInjector,
    JoinPentaFragment_GeneratedInjector, TransactionHistoryFragment_GeneratedInjector,
    UsedPentaFragment_GeneratedInjector, EasterSelectionFragment_GeneratedInjector,
    EasterRewardFragment_GeneratedInjector, RewardFragment_GeneratedInjector, WelcomeFragment_GeneratedInjector,
    GiftSelectionFragment_GeneratedInjector, PurchasePentaFragment_GeneratedInjector,
    ChargedPentaFragment_GeneratedInjector {

    /**
     * Delegating keeps one source of ViewModel keys and builders. Fragment-scoped ViewModels are
     * made through the activity's factory, each with a fresh ViewModelCBuilder over the same app
     * component.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        activityC.getHiltInternalFactoryFactory()

    override fun injectLibraryFragment(libraryFragment: LibraryFragment) {
        // Each injection method writes the field straight onto the fragment. Values come from the
        // app-wide component, not from the activity component, and are fetched again for every
        // fragment instance injected.
        libraryFragment.analyticsTracker = component.analyticsLoggerProvider.get()
    }

    override fun injectNotificationFragment(notificationFragment: NotificationFragment) {
        // NotificationFragment is the one fragment here given the API service rather than the
        // analytics logger.
        notificationFragment.apiAgent = component.apiServiceProvider.get()
    }

    override fun accept(webtoonSearchFragment: WebtoonSearchFragment) {
        // WebtoonSearchFragment is injected through accept, the method of its callback interface.
        // Its field is named analyticsLogger rather than analyticsTracker, but it is filled from
        // the same provider.
        webtoonSearchFragment.analyticsLogger = component.analyticsLoggerProvider.get()
    }

    override fun injectWebtoonMainFragment(webtoonMainFragment: WebtoonMainFragment) {
        // The webtoon main and viewer screens take the tracker from the same provider as the other
        // fragments.
        webtoonMainFragment.analyticsTracker = component.analyticsLoggerProvider.get()
    }

    override fun injectWebtoonViewerFragment(webtoonViewerFragment: WebtoonViewerFragment) {
        webtoonViewerFragment.analyticsTracker = component.analyticsLoggerProvider.get()
    }

    override fun injectLoginFragment(loginFragment: LoginFragment) {
        // Login and signup each receive only the tracker at injection; nothing else is set on them
        // here.
        loginFragment.analyticsTracker = component.analyticsLoggerProvider.get()
    }

    override fun injectSignupFragment(signupFragment: SignupFragment) {
        signupFragment.analyticsTracker = component.analyticsLoggerProvider.get()
    }

    override fun injectChargePentaFragment(chargePentaFragment: ChargePentaFragment) {
        chargePentaFragment.analyticsTracker = component.analyticsLoggerProvider.get()
    }
}
