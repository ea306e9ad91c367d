package com.elridor.doublemill3.playgames;

/**
 * Adapts the launcher to a Runnable, so an ActionEntry action can open the Play Store.
 */
final class CallbackRunnable implements Runnable {
    private final PlayGamesLauncher launcher;

    private CallbackRunnable(PlayGamesLauncher launcher) {
        this.launcher = launcher;
    }

    static Runnable create(PlayGamesLauncher launcher) {
        return new CallbackRunnable(launcher);
    }

    @Override
    public void run() {
        this.launcher.openPlayStore();
    }
}
