/*
 * Runs the lobby screen: a view pager of game lists with one tab per game mode, and a floating
 * action button that starts a game in the mode of the selected tab. Dependencies are injected
 * first and onCreate builds the pager adapter. onCreateView binds the views, and onViewCreated
 * attaches the adapter and tabs, registers on the event bus and loads ads. onViewStateRestored
 * then reselects the tab saved in settings. Game and Play Games connection events make the adapter
 * refresh its pages, and while the user swipes, a page listener blends the theme colors of
 * neighbouring tabs into the app bar, tab indicator, button and status bar.
 */
package com.elridor.doublemill3.fragment;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.google.android.gms.ads.AdView;
import com.elridor.doublemill3.DoublemillActivity;
import com.elridor.doublemill3.GameStarter;
import com.elridor.doublemill3.InterstitialAdHelper;
import com.elridor.doublemill3.R;
import com.elridor.doublemill3.SettingsStore;
import com.elridor.doublemill3.avatar.ActivityFinder;
import com.elridor.doublemill3.avatar.PlayerColors;
import com.elridor.doublemill3.di.ActivityComponent;
import com.elridor.doublemill3.model.PlayGamesConnectedEvent;
import com.elridor.doublemill3.model.GameChangedEvent;
import com.elridor.doublemill3.model.PlayGamesDisconnectedEvent;
import com.elridor.doublemill3.game2.GameSessionRepository;
import com.elridor.doublemill3.playgames.PlayGamesController;
import com.elridor.doublemill3.playgames.PlayGamesHelper;
import com.elridor.doublemill3.playgames.PlayerProfile;

public class LobbyFragment extends BaseDialogFragment {

  @Inject
  EventBus eventBus;

  @Inject
  SettingsStore preferences;
  @Inject
  GameSessionRepository gameRepository;
  @Inject
  InterstitialAdHelper interstitialAds;
  @Inject
  PlayGamesHelper playGamesHelper;
  @Inject
  PlayGamesController playGamesController;
  @Inject
  PlayerProfile playerProfile;

  @BindInt(R.integer.lobby_columns_count)
  int columnSpanCount;
  @BindView(R.id.lobby_coordinate_layout)
  CoordinatorLayout coordinatorLayout;
  @BindView(R.id.lobby_fab)
  FloatingActionButton fab;
  @BindView(R.id.lobby_view_pager)
  ViewPager viewPager;
  @BindView(R.id.lobby_tab_layout)
  TabLayout tabLayout;
  @BindView(R.id.lobby_toolbar)
  Toolbar toolbar;
  @BindView(R.id.lobby_fake_toolbar)
  Toolbar fakeToolbar;
  @BindView(R.id.lobby_app_bar)
  AppBarLayout appBar;
  @BindView(R.id.ad_view_banner)
  AdView adView;

  private GameStarter gameStarter;
  private GameListPagerAdapter pagerAdapter;
  private Unbinder unbinder;

  @Override
  protected void inject(ActivityComponent component) {
    // gameStarter is built here rather than in a field initializer because its constructor needs
    // the injected fields, which are only set once component.inject has run.
    component.inject(this);
    gameStarter = new GameStarter(eventBus, gameRepository, playGamesHelper, playGamesController);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The adapter is created once per fragment instance, before any view exists. It uses the child
    // fragment manager, so its list pages are nested inside this fragment.
    pagerAdapter = new GameListPagerAdapter(getActivity(), getChildFragmentManager(), gameRepository, playerProfile);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.lobby, container, false);
    // The unbinder is kept so onDestroyView can release the bound views.
    unbinder = ButterKnife.bind(this, root);
    return root;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupViewPager();
    // setupViewPager runs first, so the tab layout takes its tabs from an adapter that is already
    // set.
    tabLayout.setupWithViewPager(viewPager, true);

    // Registration here is paired with unregistration in onDestroyView, so the subscriber is
    // registered only while the view exists.
    eventBus.register(this);

    adView.loadAd(InterstitialAdHelper.createAdRequest());
    interstitialAds.load();

    // The hosting activity's drawer controller is attached to this fragment's own toolbar.
    DoublemillActivity activity = ActivityFinder.from(getContext());
    activity.getDrawerController().attachToolbar(activity, toolbar);
  }

  private void setupViewPager() {
    viewPager.setAdapter(pagerAdapter);
    // The offscreen limit equals the tab count, so pages are kept rather than torn down when they
    // leave the screen.
    viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);

    // The saved tab key defaults to the AI mode key when nothing is stored, as on a first launch.
    String selectedTabKey = preferences.getString("lobby_selected_tab", SettingsStore.aiModeKey);
    int currentTabPosition = findTabPosition(selectedTabKey);
    viewPager.setCurrentItem(currentTabPosition);
    // The listener is added after the restore, so selecting the saved tab here does not reach this
    // listener's onPageSelected.
    viewPager.addOnPageChangeListener(new ThemeColorPageListener());
  }

  /**
   * Returns the index of the first tab whose game mode key equals modeKey. An unknown key falls
   * back to index 0, the first tab. modeKey must not be null because equals is called on it.
   */
  int findTabPosition(String modeKey) {
    for (int i = 0; i < pagerAdapter.getCount(); i++) {
      if (modeKey.equals(pagerAdapter.getTab(i).gameMode.getKey())) {
        return i;
      }
    }
    return 0;
  }

  @Override
  public View getHeaderView() {
    return coordinatorLayout;
  }

  @Subscribe
  public void onGameChanged(GameChangedEvent event) {
    pagerAdapter.notifyDataSetChanged();
  }

  /**
   * Being sticky, this also receives the last posted PlayGamesConnectedEvent at registration, so a
   * connection made earlier still refreshes the lists.
   */
  @Subscribe(sticky = true)
  public void onPlayGamesConnected(PlayGamesConnectedEvent event) {
    pagerAdapter.notifyDataSetChanged();
  }

  @Subscribe
  public void onPlayGamesDisconnected(PlayGamesDisconnectedEvent event) {
    pagerAdapter.notifyDataSetChanged();
  }

  @OnClick(R.id.lobby_fab)
  void onCreateGame(View view) {
    // The mode of the currently selected tab decides the action; any mode not listed does nothing.
    switch (pagerAdapter.getTab(tabLayout.getSelectedTabPosition()).gameMode) {
      case AI:
        gameStarter.chooseComputerLevel();
        break;
      case MULTIPLAYER_REMOTE:
        gameStarter.continueOrSignIn();
        break;
      case MULTIPLAYER_LOCAL:
        gameStarter.startLocalMultiplayer(view);
        break;
      default:
        break;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // EventBus rejects a second registration of the same subscriber, so this pairing with
    // onViewCreated is what lets the view be created again.
    eventBus.unregister(this);
    unbinder.unbind();
  }

  /**
   * Tracks swipes in the pager. While the pager scrolls, it tints the app bar, tabs, button and
   * status bar with a mix of the two visible pages' theme colors. When a page is selected, it
   * saves that tab's mode key so the next restore returns to it.
   */
  private class ThemeColorPageListener extends ViewPager.SimpleOnPageChangeListener {

    private final ArgbEvaluator evaluator = new ArgbEvaluator();

    ThemeColorPageListener() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      GameListFragment leftFragment = pagerAdapter.getExistingFragment(position);
      // A right neighbour is looked up only when the count covers index position + 1. For example,
      // with 3 tabs and position 2, the check 3 >= 4 fails, right is null, and the last page's
      // colors are used alone.
      GameListFragment rightFragment = pagerAdapter.getCount() >= position + 2
          ? pagerAdapter.getExistingFragment(position + 1)
          : null;

      // Each color is computed before any is applied, so a failure while resolving them leaves all
      // five targets untouched.
      try {
        int colorPrimary = blendThemeColor(R.attr.colorPrimary, leftFragment, rightFragment, positionOffset);
        int colorPrimaryDark = blendThemeColor(R.attr.colorPrimaryDark, leftFragment, rightFragment, positionOffset);
        int colorAccent = blendThemeColor(R.attr.colorAccent, leftFragment, rightFragment, positionOffset);
        appBar.setBackgroundColor(colorPrimary);
        fakeToolbar.setBackgroundColor(colorPrimary);
        tabLayout.setSelectedTabIndicatorColor(colorAccent);
        fab.setBackgroundTintList(ColorStateList.valueOf(colorAccent));
        getActivity().getWindow().setStatusBarColor(colorPrimaryDark);
      } catch (Exception ignored) {
        // colors stay unchanged when they can not be resolved
      }
    }

    /**
     * Resolves attr in each fragment's own themed context. With only one fragment, that fragment's
     * color is used unchanged. With both, the two ARGB colors are interpolated by positionOffset:
     * at offset 0 the result is the left color, and as the offset nears 1 it approaches the right
     * color. If both fragments are null, it throws.
     */
    private int blendThemeColor(int attr, Fragment left, Fragment right, float positionOffset) {
      int result;
      if (left == null && right != null) {
        // A fragment whose view is gone returns null from getView. The resulting exception is
        // caught in onPageScrolled.
        Context context = right.getView().getContext();
        result = PlayerColors.resolveThemeAttr(context, attr);
      } else if (left != null && right == null) {
        Context context = left.getView().getContext();
        result = PlayerColors.resolveThemeAttr(context, attr);
      } else if (left != null) {
        Context leftContext = left.getView().getContext();
        Context rightContext = right.getView().getContext();
        int argbLeft = PlayerColors.resolveThemeAttr(leftContext, attr);
        int argbRight = PlayerColors.resolveThemeAttr(rightContext, attr);
        result = (int) evaluator.evaluate(positionOffset, argbLeft, argbRight);
      } else {
        throw new IllegalArgumentException("Can not extract theme color from null fragment");
      }
      return result;
    }

    @Override
    public void onPageSelected(int position) {
      // The key is persisted rather than the position, so findTabPosition maps it back to whatever
      // index that mode currently has.
      GameListPagerAdapter.TabInfo tab = pagerAdapter.getTab(position);
      preferences.putString("lobby_selected_tab", tab.gameMode.getKey());
    }
  }

  @Override
  public String getFragmentName() {
    return "lobby";
  }

  @Override
  public long getDrawerItemId() {
    return R.id.drawer_item_games;
  }
}
