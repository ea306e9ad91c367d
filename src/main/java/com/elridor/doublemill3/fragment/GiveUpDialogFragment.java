/*
 * Asks the player to confirm giving up a game. On yes, it rebuilds the game from the stored turns,
 * appends a give-up turn for the side to move, and posts the extended turn list with the game id
 * in a GameChangedEvent. On no, the dialog just closes.
 */
package com.elridor.doublemill3.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.elridor.doublemill3.R;
import com.elridor.doublemill3.di.ActivityComponent;
import com.elridor.doublemill3.model.GameChangedEvent;
import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.game.TurnCodec;
import com.elridor.doublemill3.game2.GameSessionRepository;

import java.util.List;

public class GiveUpDialogFragment extends BaseDialogFragment {

    org.greenrobot.eventbus.EventBus eventBus;

    GameSessionRepository gameRepository;

    /**
     * The game id goes into the arguments, so it is still there when the fragment is recreated.
     */
    public static GiveUpDialogFragment newInstance(String gameId) {
        Bundle args = new Bundle();
        args.putString("gameId", gameId);
        GiveUpDialogFragment fragment = new GiveUpDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
            .setMessage(R.string.give_up_dialog_message)
            .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                String gameId = getArguments().getString("gameId");

                List<Integer> turnValues = gameRepository.getSessionById(gameId).getTurnValues();
                // Replaying the turns recorded so far yields the side to move, which is the side
                // that gives up.
                Game game = new Game(turnValues);
                // turn type 7 marks giving up for the player to move
                int turnValue = TurnCodec.encode(7, game.getNextTurnColor(), 0, 0);
                turnValues.add(turnValue);
                eventBus.post(new GameChangedEvent(gameId, turnValues));
            })
            .setNegativeButton(android.R.string.no, null)
            .create();
    }

    @Override
    public String getFragmentName() {
        return "give_up_dialog";
    }
}
