package com.elridor.doublemill3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.elridor.doublemill3.R;
import com.elridor.doublemill3.avatar.AvatarLoader;
import com.elridor.doublemill3.fragment.stage.StageText;
import com.elridor.doublemill3.game.Board;
import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.game2.GameMode;
import com.elridor.doublemill3.game2.GameSession;

/**
 * A view that shows a badge with a message next to an avatar image.
 * Expects an image of a avatar and a message in the `stage_badge.xml` layout.
 */
public class StageBadgeView extends FrameLayout {

    public StageBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @BindDimen(R.dimen.card_corner_radius)
    int cornerRadius;
    @BindView(R.id.stage_badge_panel)
    ViewGroup panel;
    @BindView(R.id.stage_badge_avatar)
    AvatarView avatarView;
    @BindView(R.id.stage_badge_message)
    TextView message;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The two-argument inflate attaches to this view. It must come before binding so the child
        // views exist.
        LayoutInflater.from(getContext()).inflate(R.layout.stage_badge, this);
        ButterKnife.bind(this);
        panel.setClipToOutline(true);
        // The panel and its children are clipped to the card corner radius.
        panel.setOutlineProvider(new RoundedOutlineProvider(cornerRadius));

        avatarView.setDrawOutline(true);
        // This outline is half the default, e.g. 0.05 of an 80px average side gives a 4px stroke.
        avatarView.setOutlineWidthFactor(0.05f);
    }

    public void bind(Game game, GameSession gameSession, Picasso picasso, StageText stageText) {
        // The local player id is passed on only for a local win; otherwise null goes in.
        AvatarLoader.setAvatar(avatarView, game, gameSession, picasso, isLocalWin(gameSession) ? stageText.getLocalPlayerId() : null);
        updateMessage(gameSession, stageText);
    }

    private void updateMessage(GameSession gameSession, StageText stageText) {
        // This test matches isLocalWin, so the two must stay in step. It is checked before the
        // draw case.
        if ((gameSession.getModeType() == GameMode.AI || gameSession.getModeType() == GameMode.MULTIPLAYER_REMOTE) && gameSession.isLocalColor(gameSession.getWinningColor())) {
            message.setText(R.string.stage_badge_you_win);
        } else if (gameSession.getGameStateType().isDraw()) {
            message.setText(R.string.stage_badge_draw);
        } else {
            String winnerName = getWinnerName(gameSession, stageText);
            message.setText(getContext().getString(R.string.stage_badge_win, winnerName));
        }
    }

    public boolean isLocalWin(GameSession gameSession) {
        return (gameSession.getModeType() == GameMode.AI || gameSession.getModeType() == GameMode.MULTIPLAYER_REMOTE) && gameSession.isLocalColor(gameSession.getWinningColor());
    }

    private String getWinnerName(GameSession gameSession, StageText stageText) {
        // "Nobody" is returned when there is no winner or when the winning color matches neither
        // side.
        String winnerName = "Nobody";
        if (gameSession.getGameStateType().hasWinner()) {
            // A match with getLocalPlayerColor gives player 1's name, and its opponent color gives
            // player 2's name.
            int localPlayerColor = gameSession.getLocalPlayerColor();
            if (localPlayerColor == gameSession.getWinningColor()) {
                winnerName = stageText.getPlayer1Name();
            } else if (Board.getOpponentColor(localPlayerColor) == gameSession.getWinningColor()) {
                winnerName = stageText.getPlayer2Name();
            }
        }
        return winnerName;
    }

    public AvatarView getAvatarView() {
        return avatarView;
    }
}
