/*
 * Connects a click on the rate dialog's content view to onDialogContentClick through a debouncing
 * listener, and keeps the view so unbind can remove that listener. The dialog has no bound fields,
 * so unbind only clears the target, failing if it was already cleared, and detaches the listener.
 */
package com.elridor.doublemill3.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elridor.doublemill3.R;

public class RateDialog_ViewBinding implements Unbinder {
  private RateDialog target;

  private View contentView;

  public RateDialog_ViewBinding(final RateDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rate_dialog_content, "method 'onDialogContentClick'");
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialogContentClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    contentView.setOnClickListener(null);
    contentView = null;
  }
}
