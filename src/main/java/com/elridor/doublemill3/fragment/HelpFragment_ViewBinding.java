/*
 * Binds HelpFragment's two text views by id and routes clicks on the store button to
 * onPlayStoreButtonClick through a debouncing listener. The button is kept in a field because the
 * fragment has no field for it, and unbind needs it to remove the listener after clearing the text
 * view references.
 */
package com.elridor.doublemill3.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elridor.doublemill3.R;

public class HelpFragment_ViewBinding implements Unbinder {
  private HelpFragment target;

  private View playStoreButton;

  public HelpFragment_ViewBinding(final HelpFragment target, View source) {
    this.target = target;

    target.elriDorTextView = Utils.findRequiredViewAsType(source, R.id.help_plus_one_labs_text, "field 'elriDorTextView'", TextView.class);
    target.bodyTextView = Utils.findRequiredViewAsType(source, R.id.help_body_text, "field 'bodyTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.help_play_store_button, "method 'onPlayStoreButtonClick'");
    playStoreButton = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens the store page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayStoreButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    HelpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elriDorTextView = null;
    target.bodyTextView = null;

    // Removing the listener breaks the reference that the anonymous listener holds from the view
    // back to the fragment.
    playStoreButton.setOnClickListener(null);
    playStoreButton = null;
  }
}
