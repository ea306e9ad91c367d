/*
 * Builds the dependency graph in two levels. Builder collects a ContextModule and an optional
 * ApplicationModule, and build creates the root, whose constructor wires seven application-wide
 * providers; each activityComponent call then creates a child that wires its own providers and one
 * members injector per injectable type, reading root providers through the enclosing instance.
 * Every provider is wrapped in DoubleCheck, so it creates its object on the first get and returns
 * that object afterwards. Root objects such as Realm, Gson and the settings store are therefore
 * shared by all children, while each child has its own EventBus, navigator and Play Games objects.
 */
package com.elridor.doublemill3.di;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.transition.TransitionInflater;

import com.google.android.gms.common.images.ImageManager;
import com.elridor.doublemill3.DoublemillActivity;
import com.elridor.doublemill3.DoublemillActivityMembersInjector;
import com.elridor.doublemill3.InterstitialAdHelper;
import com.elridor.doublemill3.MainNavigator;
import com.elridor.doublemill3.NavigationDrawerController;
import com.elridor.doublemill3.NavigationDrawerController_MembersInjector;
import com.elridor.doublemill3.SettingsStore;
import com.elridor.doublemill3.SoundPlayer;
import com.elridor.doublemill3.analytics.AnalyticsTracker;
import com.elridor.doublemill3.fragment.MultiplayerListFragmentMembersInjector;
import com.elridor.doublemill3.fragment.CampaignListFragment;
import com.elridor.doublemill3.fragment.ComputerLevelDialog;
import com.elridor.doublemill3.fragment.ComputerLevelDialogMembersInjector;
import com.elridor.doublemill3.fragment.CampaignListFragmentMembersInjector;
import com.elridor.doublemill3.fragment.FinishFragment;
import com.elridor.doublemill3.fragment.FinishFragmentMembersInjector;
import com.elridor.doublemill3.fragment.GameListAdapter;
import com.elridor.doublemill3.fragment.GameListAdapterMembersInjector;
import com.elridor.doublemill3.fragment.GameListFragment;
import com.elridor.doublemill3.fragment.GameListFragmentInjector;
import com.elridor.doublemill3.fragment.GameListItemBinder;
import com.elridor.doublemill3.fragment.GameListItemBinderInjector;
import com.elridor.doublemill3.fragment.GiveUpDialogFragment;
import com.elridor.doublemill3.fragment.GiveUpDialogFragmentInjector;
import com.elridor.doublemill3.fragment.LobbyFragment;
import com.elridor.doublemill3.fragment.LobbyFragmentInjector;
import com.elridor.doublemill3.fragment.MultiplayerListFragment;
import com.elridor.doublemill3.fragment.PlayGamesRequiredDialogFragment;
import com.elridor.doublemill3.fragment.RateDialog;
import com.elridor.doublemill3.fragment.RateDialogMembersInjector;
import com.elridor.doublemill3.fragment.StageFragment;
import com.elridor.doublemill3.fragment.PlayGamesRequiredDialogFragmentMembersInjector;
import com.elridor.doublemill3.fragment.StageFragmentMembersInjector;
import com.elridor.doublemill3.game2.GameSessionRepository;
import com.elridor.doublemill3.playgames.Achievements;
import com.elridor.doublemill3.playgames.LeaderboardsHelper;
import com.elridor.doublemill3.playgames.PlayGamesController;
import com.elridor.doublemill3.playgames.PlayGamesHelper;
import com.elridor.doublemill3.playgames.PlayGamesLauncher;
import com.elridor.doublemill3.playgames.PlayerIconLoader;
import com.elridor.doublemill3.playgames.PlayerProfile;
import com.elridor.doublemill3.view.InvitationsView;
import com.elridor.doublemill3.view.InvitationsViewMembersInjector;
import com.elridor.doublemill3.view.board.AiPlayerMembersInjector;
import com.elridor.doublemill3.view.board.AiPlayer;
import com.elridor.doublemill3.view.board.BoardController;
import com.elridor.doublemill3.view.board.BoardControllerMembersInjector;
import com.elridor.doublemill3.view.board.RemotePlayer;
import com.elridor.doublemill3.view.board.RemotePlayerMembersInjector;
import com.elridor.doublemill3.view.board.LocalPlayer;
import com.elridor.doublemill3.view.board.LocalPlayerMembersInjector;

import org.greenrobot.eventbus.EventBus;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import io.realm.Realm;
import javax.inject.Provider;

/**
 * The constructor is private, so instances come only from Builder.build; each instance owns
 * separate memoized providers, so objects are not shared between two built roots.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * These cannot be final because initialize, not the constructor, assigns them; every child
     * component reads them through DaggerAppComponent.this.
     */
    private Provider<ActivityManager> activityManagerProvider;
    private Provider<Context> contextProvider;
    private Provider<Gson> gsonProvider;
    private Provider<ImageManager> imageManagerProvider;
    private Provider<SettingsStore> preferencesProvider;
    private Provider<Realm> realmProvider;
    private Provider<TransitionInflater> transitionInflaterProvider;

    public static Builder builder() {
        return new Builder();
    }

    private DaggerAppComponent(Builder builder) {
        // The assert is checked only when assertions are enabled; without it, a null builder would
        // still fail with a NullPointerException at the first field access in initialize.
        assert builder != null;
        initialize(builder);
    }

    /**
     * Order matters here and in the child: a provider field passed to a factory must already be
     * assigned, or the still-null field is passed as null.
     */
    private void initialize(Builder builder) {
        // Context comes first because the transition inflater, activity manager, Realm,
        // preferences and image manager lines below, and the child's sound player, all take it.
        this.contextProvider = DoubleCheck.provider(ContextFactory.createFactory(builder.contextModule));
        this.transitionInflaterProvider = DoubleCheck.provider(TransitionInflaterFactory.create(builder.applicationModule, this.contextProvider));
        this.activityManagerProvider = DoubleCheck.provider(ActivityManagerFactory.create(builder.applicationModule, this.contextProvider));
        this.realmProvider = DoubleCheck.provider(RealmFactory.create(builder.applicationModule, this.contextProvider));
        this.preferencesProvider = DoubleCheck.provider(PreferencesFactory.create(builder.applicationModule, this.contextProvider));
        // Gson needs only the application module, so this line could sit anywhere among these
        // assignments.
        this.gsonProvider = DoubleCheck.provider(GsonFactory.create(builder.applicationModule));
        this.imageManagerProvider = DoubleCheck.provider(ImageManagerFactory.createFactory(builder.applicationModule, this.contextProvider));
    }

    @Override
    public ActivityComponent activityComponent(ActivityModule activityModule) {
        // Each call builds a fresh child with its own memoized providers: two calls give two
        // EventBus providers that never hand out the same bus, while both children read the same
        // root Realm and settings providers.
        return new ActivityComponentImpl(activityModule);
    }

    /**
     * Being an inner class, each child holds a reference to its root and reads root providers
     * directly instead of copying them.
     */
    private final class ActivityComponentImpl implements ActivityComponent {
        private final ActivityModule activityModule;
        private MembersInjector<RemotePlayer> remotePlayerInjector;
        private MembersInjector<LocalPlayer> localPlayerInjector;

        private MembersInjector<AiPlayer> aiPlayerInjector;

        private MembersInjector<NavigationDrawerController> navigationDrawerControllerInjector;

        private MembersInjector<GameListFragment> gameListFragmentInjector;

        private MembersInjector<ComputerLevelDialog> computerLevelDialogInjector;

        private MembersInjector<InvitationsView> invitationsViewInjector;

        private MembersInjector<GiveUpDialogFragment> giveUpDialogFragmentInjector;

        private MembersInjector<RateDialog> rateDialogInjector;

        private MembersInjector<PlayGamesRequiredDialogFragment> playGamesRequiredDialogInjector;

        private MembersInjector<DoublemillActivity> activityInjector;

        private MembersInjector<LobbyFragment> lobbyFragmentInjector;

        private MembersInjector<StageFragment> stageFragmentInjector;

        private MembersInjector<FinishFragment> finishFragmentInjector;

        private MembersInjector<MultiplayerListFragment> multiplayerListFragmentInjector;

        private MembersInjector<CampaignListFragment> campaignListFragmentInjector;

        private MembersInjector<BoardController> boardControllerInjector;

        private MembersInjector<GameListAdapter> gameListAdapterInjector;

        private MembersInjector<com.elridor.doublemill3.fragment.GameListItemBinder> gameListItemBinderInjector;

        /**
         * Every provider field is DoubleCheck-wrapped in initialize, so within one child each
         * yields a single instance; for example, LobbyFragment and StageFragment injected through
         * the same child receive the same EventBus.
         */
        private Provider<EventBus> eventBusProvider;

        private Provider<Activity> activityProvider;

        private Provider<GameSessionRepository> gameRepositoryProvider;

        private Provider<AnalyticsTracker> analyticsProvider;

        private Provider<PlayGamesLauncher> playGamesLauncherProvider;

        private Provider<PlayerProfile> playerProfileProvider;

        private Provider<MainNavigator> navigatorProvider;

        private Provider<PlayerIconLoader> playerIconLoaderProvider;

        private Provider<Picasso> picassoProvider;

        private Provider<Achievements> achievementsProvider;

        private Provider<PlayGamesController> playGamesControllerProvider;

        private Provider<LeaderboardsHelper> leaderboardsProvider;

        private Provider<PlayGamesHelper> playGamesHelperProvider;

        private Provider<SoundPlayer> soundPlayerProvider;

        private Provider<InterstitialAdHelper> interstitialAdHelperProvider;

        /**
         * initialize() runs after activityModule is set, because every factory it builds takes that
         * module.
         */
        private ActivityComponentImpl(ActivityModule activityModule) {
            // checkNotNull throws a NullPointerException on a null module here, before initialize
            // builds any factory from it.
            this.activityModule = Preconditions.checkNotNull(activityModule);
            initialize();
        }

        private void initialize() {
            // The bus is assigned first because the navigator, repository, launcher, helper,
            // controller and most injectors take it.
            this.eventBusProvider = DoubleCheck.provider(EventBusFactory.create(this.activityModule));
            // The navigator combines this child's bus with two root providers, the transition
            // inflater and activity manager, which are shared across children.
            this.navigatorProvider = DoubleCheck.provider(MainNavigatorFactory.create(this.activityModule, this.eventBusProvider, DaggerAppComponent.this.transitionInflaterProvider, DaggerAppComponent.this.activityManagerProvider));
            // Analytics, on the next line, is the only consumer of this provider, so it must stay
            // above that line.
            this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.activityModule));
            this.analyticsProvider = DoubleCheck.provider(AnalyticsFactory.create(this.activityModule, this.activityProvider));
            // The repository takes the root's Realm plus the bus and analytics assigned just
            // above, so it cannot move above the analytics line.
            this.gameRepositoryProvider = DoubleCheck.provider(GameRepositoryFactory.create(this.activityModule, DaggerAppComponent.this.realmProvider, this.eventBusProvider, this.analyticsProvider));
            this.playGamesLauncherProvider = DoubleCheck.provider(PlayGamesLauncherFactory.createFactory(this.activityModule, this.eventBusProvider));
            // Takes the launcher provider, so the PlayGamesLauncherFactory line must stay above
            // this one. The profile, leaderboards, achievements and controller providers all take
            // the helper and must stay below.
            this.playGamesHelperProvider = DoubleCheck.provider(PlayGamesHelperFactory.createFactory(this.activityModule, this.eventBusProvider, DaggerAppComponent.this.preferencesProvider, this.analyticsProvider, this.playGamesLauncherProvider));
            // Profile, leaderboards and achievements all read the helper, and the controller reads
            // all three, so these lines must stay between the helper and the controller.
            this.playerProfileProvider = DoubleCheck.provider(PlayerProfileFactory.createFactory(this.activityModule, this.playGamesHelperProvider));
            this.leaderboardsProvider = DoubleCheck.provider(LeaderboardsFactory.createFactory(this.activityModule, this.playGamesHelperProvider, this.analyticsProvider));
            this.achievementsProvider = DoubleCheck.provider(AchievementsFactory.create(this.activityModule, this.playGamesHelperProvider, this.analyticsProvider));
            // The controller takes eight providers, Gson from the root among them, all assigned
            // above; the lobby, stage, finish and multiplayer list injectors, among others, later
            // take the controller.
            this.playGamesControllerProvider = DoubleCheck.provider(PlayGamesControllerFactory.createFactory(this.activityModule, this.playGamesHelperProvider, this.playerProfileProvider, this.leaderboardsProvider, this.achievementsProvider, this.gameRepositoryProvider, this.eventBusProvider, DaggerAppComponent.this.gsonProvider, this.playGamesLauncherProvider));
            // The sound player reads only the root's context and settings, so unlike the Play
            // Games providers it depends on no other provider of this child.
            this.soundPlayerProvider = DoubleCheck.provider(SoundPlayerFactory.createFactory(this.activityModule, DaggerAppComponent.this.contextProvider, DaggerAppComponent.this.preferencesProvider));
            // Reads the helper, so it must stay below the helper line.
            this.playerIconLoaderProvider = DoubleCheck.provider(PlayerIconLoaderFactory.createFactory(this.activityModule, this.playGamesHelperProvider));
            // Needs the icon loader built just above and the app-level ImageManager. The activity,
            // stage, finish and list-item injectors that take it all follow.
            this.picassoProvider = DoubleCheck.provider(PicassoFactory.createFactory(this.activityModule, this.playerIconLoaderProvider, DaggerAppComponent.this.imageManagerProvider));
            // Injectors are stored as created, without the DoubleCheck.provider wrapping the providers get.
            // Every inject call on this component reuses the same injector.
            this.activityInjector = DoublemillActivityMembersInjector.create(this.navigatorProvider, this.gameRepositoryProvider, this.playGamesHelperProvider, this.playGamesControllerProvider, this.eventBusProvider, this.analyticsProvider, this.soundPlayerProvider, DaggerAppComponent.this.preferencesProvider, this.picassoProvider);
            // Assigned after the activity injector, which does not take it, but before the lobby
            // and stage injectors, which do.
            this.interstitialAdHelperProvider = DoubleCheck.provider(InterstitialAdHelperFactory.create(this.activityModule, DaggerAppComponent.this.preferencesProvider));
            this.lobbyFragmentInjector = LobbyFragmentInjector.create(this.eventBusProvider, this.gameRepositoryProvider, this.playGamesControllerProvider, this.playGamesHelperProvider, this.playerProfileProvider, DaggerAppComponent.this.preferencesProvider, this.interstitialAdHelperProvider);
            // Twelve providers, the most of any injector here; the arguments are positional, so
            // their order must match the injector's create method exactly.
            this.stageFragmentInjector = StageFragmentMembersInjector.create(this.gameRepositoryProvider, this.eventBusProvider, this.playerProfileProvider, this.playGamesControllerProvider, this.leaderboardsProvider, this.achievementsProvider, this.navigatorProvider, DaggerAppComponent.this.preferencesProvider, this.picassoProvider, this.soundPlayerProvider, this.analyticsProvider, this.interstitialAdHelperProvider);
            // This and the list-item binder are the only injectors here that take both the image
            // manager and Picasso.
            this.finishFragmentInjector = FinishFragmentMembersInjector.create(this.gameRepositoryProvider, this.playerProfileProvider, this.playGamesControllerProvider, this.eventBusProvider, DaggerAppComponent.this.imageManagerProvider, this.picassoProvider, DaggerAppComponent.this.realmProvider, DaggerAppComponent.this.preferencesProvider);
            // Realm here, as for the finish, campaign and game list injectors, comes from the root
            // and is the same Realm provider seen by every child of that root.
            this.multiplayerListFragmentInjector = MultiplayerListFragmentMembersInjector.create(this.gameRepositoryProvider, DaggerAppComponent.this.realmProvider, this.eventBusProvider, this.playerProfileProvider, this.playGamesControllerProvider, this.playGamesHelperProvider);
            this.campaignListFragmentInjector = CampaignListFragmentMembersInjector.create(this.gameRepositoryProvider, DaggerAppComponent.this.realmProvider);
            this.boardControllerInjector = BoardControllerMembersInjector.create(this.gameRepositoryProvider, this.soundPlayerProvider);
            this.gameListAdapterInjector = GameListAdapterMembersInjector.create(this.gameRepositoryProvider, this.eventBusProvider, DaggerAppComponent.this.transitionInflaterProvider, DaggerAppComponent.this.preferencesProvider);
            this.gameListItemBinderInjector = GameListItemBinderInjector.create(this.playerProfileProvider, this.playGamesControllerProvider, DaggerAppComponent.this.imageManagerProvider, this.picassoProvider);
            // All three player injectors take the bus; only this remote one also takes the
            // repository and the Play Games controller and helper.
            this.remotePlayerInjector = RemotePlayerMembersInjector.create(this.eventBusProvider, this.gameRepositoryProvider, this.playGamesControllerProvider, this.playGamesHelperProvider);
            this.localPlayerInjector = LocalPlayerMembersInjector.create(this.eventBusProvider, this.soundPlayerProvider);
            this.aiPlayerInjector = AiPlayerMembersInjector.create(this.eventBusProvider, this.analyticsProvider);
            // Ten providers; the launcher reaches injection only here and in the Play Games
            // required dialog injector below.
            this.navigationDrawerControllerInjector = NavigationDrawerController_MembersInjector.create(this.playGamesLauncherProvider, this.eventBusProvider, DaggerAppComponent.this.preferencesProvider, this.gameRepositoryProvider, this.playGamesControllerProvider, this.playGamesHelperProvider, this.playerProfileProvider, this.leaderboardsProvider, this.achievementsProvider, DaggerAppComponent.this.imageManagerProvider);
            this.gameListFragmentInjector = GameListFragmentInjector.create(this.gameRepositoryProvider, DaggerAppComponent.this.realmProvider);
            this.computerLevelDialogInjector = ComputerLevelDialogMembersInjector.create(this.gameRepositoryProvider, this.eventBusProvider);
            this.invitationsViewInjector = InvitationsViewMembersInjector.create(this.playGamesControllerProvider);
            this.giveUpDialogFragmentInjector = GiveUpDialogFragmentInjector.create(this.eventBusProvider, this.gameRepositoryProvider);
            // Takes only the root's settings provider, so it sees the same settings object as
            // every other child of this root.
            this.rateDialogInjector = RateDialogMembersInjector.create(DaggerAppComponent.this.preferencesProvider);
            this.playGamesRequiredDialogInjector = PlayGamesRequiredDialogFragmentMembersInjector.create(this.playGamesLauncherProvider, this.playGamesHelperProvider, DaggerAppComponent.this.preferencesProvider);
        }

        /**
         * Each overload forwards to the injector built for that exact type, so a subclass passed
         * in receives only the members that injector covers.
         */
        @Override
        public void inject(DoublemillActivity activity) {
            this.activityInjector.injectMembers(activity);
        }

        @Override
        public void inject(LobbyFragment fragment) {
            this.lobbyFragmentInjector.injectMembers(fragment);
        }

        @Override
        public void inject(StageFragment fragment) {
            this.stageFragmentInjector.injectMembers(fragment);
        }

        @Override
        public void inject(FinishFragment fragment) {
            this.finishFragmentInjector.injectMembers(fragment);
        }

        @Override
        public void inject(MultiplayerListFragment fragment) {
            this.multiplayerListFragmentInjector.injectMembers(fragment);
        }

        @Override
        public void inject(CampaignListFragment listFragment) {
            this.campaignListFragmentInjector.injectMembers(listFragment);
        }

        @Override
        public void inject(BoardController boardController) {
            this.boardControllerInjector.injectMembers(boardController);
        }

        @Override
        public void inject(GameListAdapter gameListAdapter) {
            this.gameListAdapterInjector.injectMembers(gameListAdapter);
        }

        @Override
        public void inject(GameListItemBinder gameListItemBinder) {
            this.gameListItemBinderInjector.injectMembers(gameListItemBinder);
        }

        @Override
        public void inject(RemotePlayer remotePlayer) {
            // Runs after construction, so inject may be called any number of times; memoized
            // providers hand back the same objects on each call.
            this.remotePlayerInjector.injectMembers(remotePlayer);
        }

        @Override
        public void inject(LocalPlayer player) {
            this.localPlayerInjector.injectMembers(player);
        }

        @Override
        public void inject(AiPlayer player) {
            this.aiPlayerInjector.injectMembers(player);
        }

        @Override
        public void inject(NavigationDrawerController controller) {
            this.navigationDrawerControllerInjector.injectMembers(controller);
        }

        @Override
        public void inject(GameListFragment gameListFragment) {
            // Receives only the repository and Realm, the same pair as the campaign list injector.
            this.gameListFragmentInjector.injectMembers(gameListFragment);
        }

        @Override
        public void inject(ComputerLevelDialog computerLevelDialog) {
            this.computerLevelDialogInjector.injectMembers(computerLevelDialog);
        }

        @Override
        public void inject(InvitationsView invitationsView) {
            this.invitationsViewInjector.injectMembers(invitationsView);
        }

        @Override
        public void inject(GiveUpDialogFragment giveUpDialogFragment) {
            this.giveUpDialogFragmentInjector.injectMembers(giveUpDialogFragment);
        }

        @Override
        public void inject(RateDialog rateDialog) {
            this.rateDialogInjector.injectMembers(rateDialog);
        }

        @Override
        public void inject(PlayGamesRequiredDialogFragment playGamesRequiredDialogFragment) {
            // The last overload; a new injectable type needs a field, a line in initialize and an
            // overload like this one.
            this.playGamesRequiredDialogInjector.injectMembers(playGamesRequiredDialogFragment);
        }
    }

    /**
     * contextModule is required. applicationModule is optional.
     */
    public static final class Builder {
        /**
         * Stays null until set, or until build fills in a default.
         */
        private ApplicationModule applicationModule;
        /**
         * Must be set before build; the root's ContextFactory reads it.
         */
        private ContextModule contextModule;

        /**
         * Private, so builder() is the only way to obtain a Builder.
         */
        private Builder() {
        }

        /**
         * checkNotNull throws a NullPointerException on null, so a default cannot be requested by
         * passing null; leaving the call out does that.
         */
        public Builder applicationModule(ApplicationModule applicationModule) {
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        public Builder contextModule(ContextModule contextModule) {
            // Same null rule as applicationModule, but this module has no default.
            this.contextModule = Preconditions.checkNotNull(contextModule);
            return this;
        }

        public AppComponent build() {
            // Checked before the default step: builder().build() throws here, while
            // builder().contextModule(new ContextModule(ctx)).build() succeeds with a default
            // ApplicationModule.
            if (this.contextModule == null) {
                throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
            }
            // The default ApplicationModule is stored in the builder itself. A second build() from
            // the same builder reuses that instance rather than creating another.
            if (this.applicationModule == null) {
                this.applicationModule = new ApplicationModule();
            }
            // Each call creates a new root with its own memoized providers, so two build calls on
            // one builder share modules but not the objects those providers create.
            return new DaggerAppComponent(this);
        }
    }
}
