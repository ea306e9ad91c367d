/*
 * Connects the five level buttons in ComputerLevelDialog's layout to its onLevelClick handler and
 * can undo that connection. The constructor looks up each required button by id, keeps it in a
 * field and gives it a debouncing listener that forwards the clicked view. unbind may run only
 * once: it clears the target, removes every listener and drops each stored view.
 */
package com.elridor.doublemill3.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elridor.doublemill3.R;

public class ComputerLevelDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the bindings as already
   * cleared.
   */
  private ComputerLevelDialog target;

  private View level2View;

  private View level4View;

  private View level6View;

  private View level8View;

  private View level10View;

  public ComputerLevelDialog_ViewBinding(final ComputerLevelDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this description if the layout has no view with
    // the id.
    view = Utils.findRequiredView(source, R.id.computer_level_2, "method 'onLevelClick'");
    // The button is kept so that unbind can later remove its listener.
    level2View = view;
    // ButterKnife's DebouncingOnClickListener drops a click that follows another one too closely,
    // so a double tap cannot start two games.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so that onLevelClick can read its id and pick the level.
        target.onLevelClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.computer_level_4, "method 'onLevelClick'");
    level4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLevelClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.computer_level_6, "method 'onLevelClick'");
    level6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLevelClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.computer_level_8, "method 'onLevelClick'");
    level8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLevelClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.computer_level_10, "method 'onLevelClick'");
    level10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLevelClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous listener, which holds a reference to the dialog.
    level2View.setOnClickListener(null);
    level2View = null;
    level4View.setOnClickListener(null);
    level4View = null;
    level6View.setOnClickListener(null);
    level6View = null;
    level8View.setOnClickListener(null);
    level8View = null;
    level10View.setOnClickListener(null);
    level10View = null;
  }
}
