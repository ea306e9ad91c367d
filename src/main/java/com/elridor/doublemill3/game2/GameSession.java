package com.elridor.doublemill3.game2;

import com.elridor.doublemill3.game.GameState;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored record of one game. The string columns hold enum keys: mode holds a GameMode key, the
 * player columns hold PlayerType values, and gameState holds a GameState label.
 */
public class GameSession extends RealmObject {

    private String id;

    private String playGamesMatchId;

    // PlayGames player id of the local user
    private String playGamesLocalPlayerId;

    // PlayGames player id of the remote user
    private String playGamesRemotePlayerId;

    private String blackPlayer;

    private String whitePlayer;

    private String mode;

    private String gameState;

    private int winningColor;

    private long creationDate;

    private long lastModified;

    private long playTime;

    private int computerLevel;

    /**
     * Encoded turn values in play order. The constructor assigns it, so a freshly built session
     * never has a null list.
     */
    private RealmList<Turn> turns;

    private boolean campaignGame;

    private String playGamesRemoteName;
    private String playGamesRemoteImageUri;

    public GameSession() {
        a(new RealmList());
    }

    public String getId() {
        return q();
    }

    /**
     * Package-private. GameSessionRepository assigns a random UUID once, when the session is
     * created.
     */
    void setId(String id) {
        g(id);
    }

    public List<Integer> getTurnValues() {
        // Copies into a new list, so editing the result does not change the stored turns.
        List<Integer> turnValues = new ArrayList<>();
        for (int i = 0; i < D().size(); i++) {
            turnValues.add(((Turn) D().get(i)).getValue());
        }
        return turnValues;
    }

    public void setTurnValues(List<Integer> turnValues) {
        // The list is cleared first, so a null argument throws after the old turns are already
        // gone.
        D().clear();
        for (int i = 0; i < turnValues.size(); i++) {
            D().add(new Turn(turnValues.get(i)));
        }
    }

    void addTurn(int turn) {
        // There is no duplicate check here. GameSessionRepository.addMoveAt drops a value equal to
        // the last one.
        D().add(new Turn(turn));
    }

    public PlayerType getBlackPlayerType() {
        // Returns null when the stored string matches no PlayerType, including when it was never
        // set.
        return PlayerType.fromValue(u());
    }

    void setBlackPlayerType(PlayerType blackPlayer) {
        k(blackPlayer.getValue());
    }

    public PlayerType getWhitePlayerType() {
        return PlayerType.fromValue(v());
    }

    void setWhitePlayerType(PlayerType whitePlayer) {
        l(whitePlayer.getValue());
    }

    public GameState getGameStateType() {
        return GameState.fromLabel(x());
    }

    void setGameStateType(GameState gameState) {
        n(gameState.getLabel());
    }

    public int getWinningColor() {
        return y();
    }

    void setWinningColor(int winningColor) {
        // The overload matters: an int argument selects e(int), which sets winningColor. A long
        // would select e(long) and write lastModified instead.
        e(winningColor);
    }

    public GameMode getModeType() {
        return GameMode.fromKey(w());
    }

    void setModeType(GameMode mode) {
        m(mode.getKey());
    }

    void setCreationDate(long creationDate) {
        d(creationDate);
    }

    public long getLastModified() {
        return A();
    }

    void setLastModified(long date) {
        // A long argument selects e(long), which sets lastModified. Changing the parameter to int
        // would silently write winningColor.
        e(date);
    }

    public void setPlayGamesMatchId(String matchId) {
        h(matchId);
    }

    public String getMatchId() {
        return r();
    }

    public void setRemotePlayerId(String remoteId) {
        j(remoteId);
    }

    public String getRemotePlayerId() {
        return t();
    }

    public void setRemoteName(String remoteName) {
        o(remoteName);
    }

    public String getRemoteName() {
        return F();
    }

    public String getRemoteImageUri() {
        return G();
    }

    public void setRemoteImageUri(String remoteImageUri) {
        p(remoteImageUri);
    }

    public void setLocalPlayerId(String localId) {
        i(localId);
    }

    public int getComputerLevel() {
        return C();
    }

    public void setComputerLevel(int level) {
        // An int argument selects f(int), which sets computerLevel. A long would select f(long)
        // and write playTime.
        f(level);
    }

    public boolean isCampaignGame() {
        return E();
    }

    public void setCampaignGame(boolean campaignGame) {
        b(campaignGame);
    }

    public long getPlayTime() {
        return B();
    }

    public void setPlayTime(long playTime) {
        // A long argument selects f(long), which sets playTime. An int would write computerLevel
        // instead.
        f(playTime);
    }


    /**
     * @return 1 for an AI or remote game whose white player is not local, otherwise 0
     */
    public int getHumanPlayerCount() {
        // Throws NullPointerException if mode is null. Every factory in GameSessionRepository sets
        // it.
        if (w().equals(GameMode.AI.getKey()) || w().equals(GameMode.MULTIPLAYER_REMOTE.getKey())) {
            // In these modes a null white player column throws here.
            if (v().equals(PlayerType.LOCAL.getValue())) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }


    /**
     * @param turn color of player (0 white, 1 black)
     * @return true if the player of that color is local
     */
    public boolean isRemoteTurn(int turn) {
        return (turn == 0 && getWhitePlayerType().isLocal()) || (turn == 1 && getBlackPlayerType().isLocal());
    }

    public boolean isPlayerOwned(PlayerType playerType, int color) {
        // Color 0 is checked against the white column and 1 against black; any other color returns
        // false. A null player column throws.
        return (v().equals(playerType.getValue()) && color == 0)
                || (u().equals(playerType.getValue()) && color == 1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GameSession)) return false;

        GameSession that = (GameSession) o;

        // Identity is the id alone, so two sessions with a null id are equal. hashCode below
        // follows the same rule.
        return q() != null ? q().equals(that.q()) : that.q() == null;
    }

    @Override
    public int hashCode() {
        return q() != null ? q().hashCode() : 0;
    }

    @Override
    public String toString() {
        return "GameSession{" +
                "id='" + q() + '\'' +
                ", playGamesMatchId='" + r() + '\'' +
                ", playGamesRemotePlayerId='" + t() + '\'' +
                ", playGamesRemoteName='" + F() + '\'' +
                ", playGamesRemoteImageUri='" + G() + '\'' +
                ", blackPlayer='" + u() + '\'' +
                ", whitePlayer='" + v() + '\'' +
                ", mode='" + w() + '\'' +
                ", gameState='" + x() + '\'' +
                ", winningColor=" + y() +
                ", creationDate=" + z() +
                ", lastModified=" + A() +
                ", computerLevel=" + C() +
                ", campaignGame=" + E() +
                ", turns=" + D() +
                ", playTime=" + B() +
                '}';
    }

    public long A() {
        return lastModified;
    }

    public long B() {
        return playTime;
    }

    public int C() {
        return computerLevel;
    }

    public RealmList D() {
        return turns;
    }

    public boolean E() {
        return campaignGame;
    }

    public String F() {
        return playGamesRemoteName;
    }

    public String G() {
        return playGamesRemoteImageUri;
    }

    public void a(RealmList realmList) {
        turns = realmList;
    }

    public void b(boolean z) {
        campaignGame = z;
    }

    public void d(long j) {
        creationDate = j;
    }

    public void e(int i) {
        winningColor = i;
    }

    public void e(long j) {
        lastModified = j;
    }

    public void f(int i) {
        computerLevel = i;
    }

    public void f(long j) {
        playTime = j;
    }

    public void g(String str) {
        id = str;
    }

    public void h(String str) {
        playGamesMatchId = str;
    }

    public void i(String str) {
        playGamesLocalPlayerId = str;
    }

    public void j(String str) {
        playGamesRemotePlayerId = str;
    }

    public void k(String str) {
        blackPlayer = str;
    }

    public void l(String str) {
        whitePlayer = str;
    }

    public void m(String str) {
        mode = str;
    }

    public void n(String str) {
        gameState = str;
    }

    public void o(String str) {
        playGamesRemoteName = str;
    }

    public void p(String str) {
        playGamesRemoteImageUri = str;
    }

    public String q() {
        return id;
    }

    public String r() {
        return playGamesMatchId;
    }

    public String s() {
        return playGamesLocalPlayerId;
    }

    public String t() {
        return playGamesRemotePlayerId;
    }

    public String u() {
        return blackPlayer;
    }

    public String v() {
        return whitePlayer;
    }

    public String w() {
        return mode;
    }

    public String x() {
        return gameState;
    }

    public int y() {
        return winningColor;
    }

    public long z() {
        return creationDate;
    }
}
