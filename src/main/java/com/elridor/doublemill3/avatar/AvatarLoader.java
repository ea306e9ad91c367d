/*
 * Styles an avatar view for a game: a circle background tinted by the player color of the winner,
 * of a draw or of the side to move, then an icon chosen by the session's mode. In remote games it
 * may also start a Picasso load that replaces the icon with a remote image, keyed by a player id
 * or by an image URI. Both remote paths go through one loader that builds a custom-scheme URI and
 * keeps the cloud icon as placeholder.
 */
package com.elridor.doublemill3.avatar;

import android.net.Uri;
import android.util.Base64;

import com.squareup.picasso.Picasso;

import com.elridor.doublemill3.R;
import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.view.AvatarView;
import com.elridor.doublemill3.view.CircleBackgroundDrawable;

public class AvatarLoader {

    public static void setAvatar(AvatarView view, Game game, GameSession gameSession, Picasso picasso, String playerId) {
        int color = PlayerColors.resolvePlayerColor(view.getContext(), getAvatarColorIndex(game));
        view.setBackground(new CircleBackgroundDrawable(color));

        switch (gameSession.getModeType()) {
            case AI:
                view.setImageResource(R.drawable.ic_computer_white_40dp);
                break;
            case MULTIPLAYER_LOCAL:
                view.setImageResource(R.drawable.ic_person_white_40dp);
                break;
            case MULTIPLAYER_REMOTE:
                view.setImageResource(R.drawable.ic_cloud_white_40dp);
                // Sources are tried in order: the explicit player id, then the session's
                // remote player id, then its image URI. With none of them set, only the cloud icon
                // set above is applied.
                if (playerId != null) {
                    setAvatarPlayerId(view, picasso, playerId);
                    break;
                }
                String remotePlayerId = gameSession.getRemotePlayerId();
                if (remotePlayerId != null) {
                    setAvatarPlayerId(view, picasso, remotePlayerId);
                    break;
                }
                String remoteImageUri = gameSession.getRemoteImageUri();
                if (remoteImageUri != null)
                    setAvatarImage(view, picasso, remoteImageUri);
                break;
        }
    }

    /**
     * Finished draws give index 2, which PlayerColors maps to the neutral color; other finished
     * games give the winning color and unfinished ones the color to move.
     */
    private static int getAvatarColorIndex(Game game) {
        return game.getState().isFinished() ?
                (game.getState().isDraw() ? 2 : game.getWinningColor()) :
                game.getNextTurnColor();
    }

    public static void setAvatarPlayerId(AvatarView view, Picasso picasso, String playerId) {
        loadAvatar(picasso, view, "avatar-player-id://" + playerId);
    }

    private static void setAvatarImage(AvatarView view, Picasso picasso, String url) {
        // The image URI is Base64-encoded as a whole and carried after the custom scheme, rather
        // than being loaded directly.
        loadAvatar(picasso, view, "avatar-image-uri://" + Base64.encodeToString(url.getBytes(), Base64.DEFAULT));
    }

    private static void loadAvatar(Picasso picasso, AvatarView view, String url) {
        picasso
                .load(Uri.parse(url))
                .placeholder(R.drawable.ic_cloud_white_40dp)
                .noFade()
                .into(view);
    }
}
