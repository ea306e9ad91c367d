/*
 * Binds FinishFragment's views, its two click handlers and a corner-radius dimension, and can undo
 * that binding. The constructor looks up each view by id, and all but one must exist with the
 * expected type. Each is assigned to a fragment field, the playback image and the restart button
 * get debouncing listeners, and the dimension is read from resources. boardViewContainer is looked
 * up with a plain findViewById, so it may be null. unbind may run only once: it clears every bound
 * field and removes both listeners.
 */
package com.elridor.doublemill3.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elridor.doublemill3.R;
import com.elridor.doublemill3.view.AvatarView;
import com.elridor.doublemill3.view.board.BoardView;

public class FinishFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value marks the bindings as already cleared.
   */
  private FinishFragment target;

  /**
   * Kept only so that unbind can remove the playback image's listener.
   */
  private View turnPlaybackImageView;

  private View restartButtonView;

  public FinishFragment_ViewBinding(final FinishFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the field in its error, when the view is missing or is
    // not of the given class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.finish_toolbar, "field 'toolbar'", Toolbar.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.finish_player_avatar, "field 'avatarView'", AvatarView.class);
    target.detailsTextView = Utils.findRequiredViewAsType(source, R.id.finish_result_details, "field 'detailsTextView'", TextView.class);
    target.turnsTextView = Utils.findRequiredViewAsType(source, R.id.finish_turns_text, "field 'turnsTextView'", TextView.class);
    // One lookup serves both the turnPlaybackImage field and the onPlayBackClicked listener.
    view = Utils.findRequiredView(source, R.id.finish_turns_playback_image, "field 'turnPlaybackImage' and method 'onPlayBackClicked'");
    // castView checks that the view found is an ImageView before assigning it.
    target.turnPlaybackImage = Utils.castView(view, R.id.finish_turns_playback_image, "field 'turnPlaybackImage'", ImageView.class);
    turnPlaybackImageView = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap does not toggle playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPlayBackClicked();
      }
    });
    target.turnSeekBar = Utils.findRequiredViewAsType(source, R.id.finish_turns_seek_bar, "field 'turnSeekBar'", SeekBar.class);
    target.boardView = Utils.findRequiredViewAsType(source, R.id.finish_board_view, "field 'boardView'", BoardView.class);
    // No required check here. A layout without a container leaves the field null, and setupBoard
    // handles that by rounding the board itself.
    target.boardViewContainer = source.findViewById(R.id.finish_board_view_container);
    view = Utils.findRequiredView(source, R.id.finish_restart_button, "field 'restartButton' and method 'onRestartClicked'");
    target.restartButton = Utils.castView(view, R.id.finish_restart_button, "field 'restartButton'", Button.class);
    restartButtonView = view;
    // A debounced restart click keeps a double tap from creating two new games or sending two
    // rematch requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRestartClicked();
      }
    });
    // getDimension returns the size converted to pixels as a float, ready for the rounded outline.
    target.cardCornerRadius = source.getContext().getResources().getDimension(R.dimen.card_corner_radius);
  }

  @Override
  public void unbind() {
    // A local copy keeps the fragment reachable for clearing its fields after this.target has been
    // set to null.
    FinishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the old view tree be released while the fragment itself lives on.
    target.toolbar = null;
    target.avatarView = null;
    target.detailsTextView = null;
    target.turnsTextView = null;
    target.turnPlaybackImage = null;
    target.turnSeekBar = null;
    target.boardView = null;
    target.boardViewContainer = null;
    target.restartButton = null;

    // Removing the listeners drops the anonymous listeners, which hold a reference to the
    // fragment.
    turnPlaybackImageView.setOnClickListener(null);
    turnPlaybackImageView = null;
    restartButtonView.setOnClickListener(null);
    restartButtonView = null;
  }
}
