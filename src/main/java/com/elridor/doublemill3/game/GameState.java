package com.elridor.doublemill3.game;

/**
 * The finished flag decides whether Game still accepts turns; only INITIALIZING and RUNNING are
 * unfinished.
 */
public enum GameState {
    INITIALIZING("initializing", false),
    RUNNING("running", false), // running game
    FINISHED_NORMAL("finishedNormal", true),
    FINISHED_EXPIRED("finishedExpired", true),
    NO_MORE_MOVES("noMoreMoves", true), // you can't move anymore
    GIVE_UP("giveUp", true), // you resigned
    DRAW("draw", true), // offered draw was accepted by other player
    DRAW_50_MOVES("draw50Moves", true), // no stone was placed or captured in the last 50 moves
    DRAW_3_REPEATING_POSITIONS("draw3RepeatingPositions", true), // 3-fold repetition of position
    INVITATION_DECLINED("invitationDeclined", true);

    public static final GameState[] ACTIVE_STATES = new GameState[]{INITIALIZING, RUNNING};
    /**
     * FINISHED_EXPIRED and the active states are left out, so they get no entry in STATE_NAMES.
     */
    public static final GameState[] REPORTED_STATES = new GameState[]{
            FINISHED_NORMAL, DRAW_50_MOVES, DRAW_3_REPEATING_POSITIONS, DRAW,
            GIVE_UP, NO_MORE_MOVES, INVITATION_DECLINED
    };

    private static String[] buildStateNames() {
        String[] result = new String[REPORTED_STATES.length];
        for (int i = 0; i < REPORTED_STATES.length; i++) {
            result[i] = REPORTED_STATES[i].getLabel();
        }
        return result;
    }

    /**
     * This must stay below REPORTED_STATES. Static fields initialize in textual order, and
     * buildStateNames reads that array.
     */
    public static final String[] STATE_NAMES = buildStateNames();

    private final String label;
    private final boolean finished;

    private GameState(String label, boolean finished) {
        this.label = label;
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Exact, case-sensitive match on the label; an unknown or null label gives null.
     */
    public static GameState fromLabel(String label) {
        for (GameState state : values()) {
            if (state.label.equals(label)) {
                return state;
            }
        }
        return null;
    }

    public boolean isDraw() {
        return this == DRAW || this == DRAW_50_MOVES || this == DRAW_3_REPEATING_POSITIONS;
    }

    /**
     * States that end with one side winning; draws and a declined invitation have no winner.
     */
    public boolean hasWinner() {
        return this == FINISHED_NORMAL || this == FINISHED_EXPIRED || this == NO_MORE_MOVES || this == GIVE_UP;
    }
}
