/*
 * Shows the help screen as a dialog fragment. onCreateView inflates the help layout and binds its
 * two text views, and onViewCreated fills them with HTML from string resources and makes their
 * links tappable. A click on the store button opens the app's store page through AppStoreUtils.
 * The returned name and drawer item id let the host identify this screen.
 */
package com.elridor.doublemill3.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elridor.doublemill3.R;
import com.elridor.doublemill3.avatar.AppStoreUtils;

public class HelpFragment extends BaseDialogFragment {

  @BindView(R.id.help_body_text)
  TextView bodyTextView;
  @BindView(R.id.help_plus_one_labs_text)
  TextView elriDorTextView;

  /**
   * The arguments are an empty Bundle, so nothing is read back from them.
   */
  public static HelpFragment newInstance() {
    Bundle args = new Bundle();
    HelpFragment fragment = new HelpFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.help, container, false);
    ButterKnife.bind(this, root);
    return root;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // LinkMovementMethod makes the anchor tags produced by Html.fromHtml respond to taps; without
    // it they render as inert text.
    bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
    bodyTextView.setText(Html.fromHtml(getResources().getString(R.string.help_text)));
    elriDorTextView.setMovementMethod(LinkMovementMethod.getInstance());
    elriDorTextView.setText(Html.fromHtml(getResources().getString(R.string.help_plus_one_labs_text)));
  }

  @OnClick(R.id.help_play_store_button)
  public void onPlayStoreButtonClick() {
    // The package name is passed literally, so the store page opened is always this app's.
    AppStoreUtils.openStorePage(getActivity(), "com.elridor.doublemill3");
  }

  @Override
  public String getFragmentName() {
    return "help";
  }

  @Override
  public long getDrawerItemId() {
    return R.id.drawer_item_help;
  }
}
