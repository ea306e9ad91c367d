/*
 * Asks the user to rate the app in an alert dialog. Rating, either through the positive button or
 * by tapping the dialog content, records in settings that the request was handled and then opens
 * the store page. Declining only records the flag. The postpone button records nothing, so the
 * flag stays unset.
 */
package com.elridor.doublemill3.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elridor.doublemill3.R;
import com.elridor.doublemill3.SettingsStore;
import com.elridor.doublemill3.avatar.AppStoreUtils;
import com.elridor.doublemill3.di.ActivityComponent;

public class RateDialog extends BaseDialogFragment{

  @Inject
  SettingsStore preferences;

  public static RateDialog newInstance() {
    return new RateDialog();
  }

  @Override
  protected void inject(ActivityComponent component) {
    component.inject(this);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The content view is inflated with no parent because setView makes the dialog its container.
    // Binding it wires up the content click.
    View view = LayoutInflater.from(getContext()).inflate(R.layout.rate_dialog, null);
    ButterKnife.bind(this, view);

    return new AlertDialog.Builder(getActivity())
      .setTitle(R.string.rate_dialog_title)
      .setView(view)
      .setPositiveButton(R.string.rate_dialog_button_rate, (DialogInterface dialog, int which) -> {
        markRatingHandled();
        AppStoreUtils.openStorePage(getActivity(), "com.elridor.doublemill3");
      })
      .setNegativeButton(R.string.rate_dialog_button_decline, (DialogInterface dialog, int which) ->
          markRatingHandled())
              .setNeutralButton(R.string.rate_dialog_button_postpone, null)
      .create();
  }

  @OnClick(R.id.rate_dialog_content)
  public void onDialogContentClick() {
    markRatingHandled();
    AppStoreUtils.openStorePage(getActivity(), "com.elridor.doublemill3");
  }

  private void markRatingHandled() {
    // The flag is only ever written as true here and never cleared, so once set it stays set.
    preferences.putBoolean("rating_request_handled", true);
  }

  @Override
  public String getFragmentName() {
    return "rate_dialog";
  }
}
