/*
 * Persists one game as a Realm object. Player types, mode and game state are stored as their
 * string keys, and the turns are a list of Turn rows holding encoded values in play order. Each
 * public getter and setter goes through a realmGet$ or realmSet$ accessor rather than the field
 * itself. The setters for id, player types, mode, state, dates and winner, and addTurn, are
 * package-private, while the realmSet$ accessors are public. equals and hashCode depend on the id
 * alone.
 */
package com.elridor.doublemill3.game2;

import com.elridor.doublemill3.game.GameState;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

public class GameSession extends RealmObject {

    /**
     * Filled with a random UUID string by GameSessionRepository when a session is built; it is the
     * only field equals compares.
     */
    private String id;

    /**
     * Together with playGamesLocalPlayerId, this locates a remote game in
     * GameSessionRepository.getSessionByMatchId.
     */
    private String playGamesMatchId;

    // PlayGames player id of the local user
    private String playGamesLocalPlayerId;

    // PlayGames player id of the remote user
    private String playGamesRemotePlayerId;

    /**
     * PlayerType value string for the black side, read back through PlayerType.fromValue.
     */
    private String blackPlayer;

    private String whitePlayer;

    /**
     * GameMode key string; getLocalPlayerColor calls equals on it, so it must be set before that
     * call.
     */
    private String mode;

    /**
     * GameState label, written by setGameStateType and read back through GameState.fromLabel.
     */
    private String gameState;

    /**
     * Colour of the winner as passed to GameSessionRepository.updateGameState.
     */
    private int winningColor;

    private long creationDate;

    /**
     * Stamped when a turn is added or the state changes; repository queries sort on it newest
     * first and count over ranges of it.
     */
    private long lastModified;

    private long playTime;

    /**
     * Set by GameSessionRepository.createAiGame.
     */
    private int computerLevel;

    private RealmList<Turn> turns;

    private boolean campaignGame;

    private String playGamesRemoteName;
    private String playGamesRemoteImageUri;

    public GameSession() {
        // Starts with an empty list, so a new session can be read and appended to at once.
        realmSet$turns(new RealmList());
    }

    public String getId() {
        return realmGet$id();
    }

    void setId(String id) {
        realmSet$id(id);
    }

    /**
     * Copies each Turn's value into a new list, so changing the result leaves the stored turns
     * alone. An empty list means no turns yet.
     */
    public List<Integer> getTurnValues() {
        List<Integer> turnValues = new ArrayList<>();
        for (int i = 0; i < realmGet$turns().size(); i++) {
            turnValues.add(((Turn) realmGet$turns().get(i)).getValue());
        }
        return turnValues;
    }

    public void setTurnValues(List<Integer> turnValues) {
        // Clearing first makes this a replacement rather than an append; on a managed object it
        // must run inside a Realm write transaction.
        realmGet$turns().clear();
        for (int i = 0; i < turnValues.size(); i++) {
            realmGet$turns().add(new Turn(turnValues.get(i)));
        }
    }

    /**
     * Appends one encoded value; GameSessionRepository.addMoveAt wraps this in a transaction and
     * skips a value equal to the last one.
     */
    void addTurn(int turn) {
        realmGet$turns().add(new Turn(turn));
    }

    public PlayerType getBlackPlayerType() {
        // Returns null when the stored string matches no PlayerType value.
        return PlayerType.fromValue(realmGet$blackPlayer());
    }

    void setBlackPlayerType(PlayerType blackPlayer) {
        realmSet$blackPlayer(blackPlayer.getValue());
    }

    public PlayerType getWhitePlayerType() {
        return PlayerType.fromValue(realmGet$whitePlayer());
    }

    void setWhitePlayerType(PlayerType whitePlayer) {
        realmSet$whitePlayer(whitePlayer.getValue());
    }

    public GameState getGameStateType() {
        return GameState.fromLabel(realmGet$gameState());
    }

    void setGameStateType(GameState gameState) {
        realmSet$gameState(gameState.getLabel());
    }

    public int getWinningColor() {
        return realmGet$winningColor();
    }

    void setWinningColor(int winningColor) {
        realmSet$winningColor(winningColor);
    }

    public GameMode getModeType() {
        // Returns null for a stored key that no GameMode has.
        return GameMode.fromKey(realmGet$mode());
    }

    void setModeType(GameMode mode) {
        realmSet$mode(mode.getKey());
    }

    void setCreationDate(long creationDate) {
        realmSet$creationDate(creationDate);
    }

    public long getLastModified() {
        return realmGet$lastModified();
    }

    void setLastModified(long date) {
        realmSet$lastModified(date);
    }

    public void setPlayGamesMatchId(String matchId) {
        realmSet$playGamesMatchId(matchId);
    }

    public String getMatchId() {
        return realmGet$playGamesMatchId();
    }

    public void setRemotePlayerId(String remoteId) {
        realmSet$playGamesRemotePlayerId(remoteId);
    }

    public String getRemotePlayerId() {
        return realmGet$playGamesRemotePlayerId();
    }

    public void setRemoteName(String remoteName) {
        realmSet$playGamesRemoteName(remoteName);
    }

    public String getRemoteName() {
        return realmGet$playGamesRemoteName();
    }

    public String getRemoteImageUri() {
        return realmGet$playGamesRemoteImageUri();
    }

    public void setRemoteImageUri(String remoteImageUri) {
        realmSet$playGamesRemoteImageUri(remoteImageUri);
    }

    public void setLocalPlayerId(String localId) {
        realmSet$playGamesLocalPlayerId(localId);
    }

    public int getComputerLevel() {
        return realmGet$computerLevel();
    }

    public void setComputerLevel(int level) {
        realmSet$computerLevel(level);
    }

    public boolean isCampaignGame() {
        return realmGet$campaignGame();
    }

    public void setCampaignGame(boolean campaignGame) {
        realmSet$campaignGame(campaignGame);
    }

    public long getPlayTime() {
        return realmGet$playTime();
    }

    public void setPlayTime(long playTime) {
        realmSet$playTime(playTime);
    }


    /**
     * @return 1 for an AI or remote game whose white player is not local, otherwise 0
     */
    public int getLocalPlayerColor() {
        // mode must be non-null, and in AI or remote mode whitePlayer too, because equals is
        // called on them directly. A white player stored as "remote" or "ai" both lead to 1.
        if (realmGet$mode().equals(GameMode.AI.getKey()) || realmGet$mode().equals(GameMode.MULTIPLAYER_REMOTE.getKey())) {
            if (realmGet$whitePlayer().equals(PlayerType.LOCAL.getValue())) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }


    /**
     * @param color color of player (0 white, 1 black)
     * @return true if the player of that color is local
     */
    public boolean isLocalColor(int color) {
        // Any colour other than 0 or 1 gives false, and when both player types are LOCAL both
        // colours count as local.
        return (color == 0 && getWhitePlayerType().isLocal()) || (color == 1 && getBlackPlayerType().isLocal());
    }

    public boolean isColorPlayedBy(PlayerType playerType, int color) {
        // Compares the stored strings directly instead of going through fromValue. whitePlayer
        // must be set because equals is called on it, while blackPlayer is read only when the
        // white test fails.
        return (realmGet$whitePlayer().equals(playerType.getValue()) && color == 0)
                || (realmGet$blackPlayer().equals(playerType.getValue()) && color == 1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GameSession)) return false;

        GameSession that = (GameSession) o;

        // Two sessions are equal when their ids match, or when both ids are null; every other
        // field is ignored, in line with hashCode.
        return realmGet$id() != null ? realmGet$id().equals(that.realmGet$id()) : that.realmGet$id() == null;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, matching the null case in equals.
        return realmGet$id() != null ? realmGet$id().hashCode() : 0;
    }

    @Override
    public String toString() {
        return "GameSession{" +
                "id='" + realmGet$id() + '\'' +
                ", playGamesMatchId='" + realmGet$playGamesMatchId() + '\'' +
                ", playGamesRemotePlayerId='" + realmGet$playGamesRemotePlayerId() + '\'' +
                ", playGamesRemoteName='" + realmGet$playGamesRemoteName() + '\'' +
                ", playGamesRemoteImageUri='" + realmGet$playGamesRemoteImageUri() + '\'' +
                ", blackPlayer='" + realmGet$blackPlayer() + '\'' +
                ", whitePlayer='" + realmGet$whitePlayer() + '\'' +
                ", mode='" + realmGet$mode() + '\'' +
                ", gameState='" + realmGet$gameState() + '\'' +
                ", winningColor=" + realmGet$winningColor() +
                ", creationDate=" + realmGet$creationDate() +
                ", lastModified=" + realmGet$lastModified() +
                ", computerLevel=" + realmGet$computerLevel() +
                ", campaignGame=" + realmGet$campaignGame() +
                ", turns=" + realmGet$turns() +
                ", playTime=" + realmGet$playTime() +
                '}';
    }

    /**
     * Plain field accessors in Realm's proxy naming style, which the getters and setters above
     * call instead of touching the fields.
     */
    public long realmGet$lastModified() {
        return lastModified;
    }

    public long realmGet$playTime() {
        return playTime;
    }

    public int realmGet$computerLevel() {
        return computerLevel;
    }

    public RealmList realmGet$turns() {
        return turns;
    }

    public boolean realmGet$campaignGame() {
        return campaignGame;
    }

    public String realmGet$playGamesRemoteName() {
        return playGamesRemoteName;
    }

    public String realmGet$playGamesRemoteImageUri() {
        return playGamesRemoteImageUri;
    }

    /**
     * Replaces the whole list object; the constructor uses it to install an empty list.
     */
    public void realmSet$turns(RealmList realmList) {
        turns = realmList;
    }

    public void realmSet$campaignGame(boolean value) {
        campaignGame = value;
    }

    public void realmSet$creationDate(long value) {
        creationDate = value;
    }

    public void realmSet$winningColor(int value) {
        winningColor = value;
    }

    public void realmSet$lastModified(long value) {
        lastModified = value;
    }

    public void realmSet$computerLevel(int value) {
        computerLevel = value;
    }

    public void realmSet$playTime(long value) {
        playTime = value;
    }

    public void realmSet$id(String value) {
        id = value;
    }

    public void realmSet$playGamesMatchId(String value) {
        playGamesMatchId = value;
    }

    public void realmSet$playGamesLocalPlayerId(String value) {
        playGamesLocalPlayerId = value;
    }

    public void realmSet$playGamesRemotePlayerId(String value) {
        playGamesRemotePlayerId = value;
    }

    public void realmSet$blackPlayer(String value) {
        blackPlayer = value;
    }

    public void realmSet$whitePlayer(String value) {
        whitePlayer = value;
    }

    public void realmSet$mode(String value) {
        mode = value;
    }

    public void realmSet$gameState(String value) {
        gameState = value;
    }

    public void realmSet$playGamesRemoteName(String value) {
        playGamesRemoteName = value;
    }

    public void realmSet$playGamesRemoteImageUri(String value) {
        playGamesRemoteImageUri = value;
    }

    public String realmGet$id() {
        return id;
    }

    public String realmGet$playGamesMatchId() {
        return playGamesMatchId;
    }

    public String realmGet$playGamesLocalPlayerId() {
        return playGamesLocalPlayerId;
    }

    public String realmGet$playGamesRemotePlayerId() {
        return playGamesRemotePlayerId;
    }

    public String realmGet$blackPlayer() {
        return blackPlayer;
    }

    public String realmGet$whitePlayer() {
        return whitePlayer;
    }

    public String realmGet$mode() {
        return mode;
    }

    public String realmGet$gameState() {
        return gameState;
    }

    public int realmGet$winningColor() {
        return winningColor;
    }

    public long realmGet$creationDate() {
        return creationDate;
    }
}
