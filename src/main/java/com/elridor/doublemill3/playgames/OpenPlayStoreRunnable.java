/*
 * Runnable whose run calls openPlayStore on the launcher given to create; instances come only from
 * that factory, since the constructor is private.
 */
package com.elridor.doublemill3.playgames;

/**
 * Adapts the launcher to a Runnable, so an ActionEntry action can open the Play Store.
 */
final class OpenPlayStoreRunnable implements Runnable {
    private final PlayGamesLauncher launcher;

    private OpenPlayStoreRunnable(PlayGamesLauncher launcher) {
        this.launcher = launcher;
    }

    static Runnable create(PlayGamesLauncher launcher) {
        return new OpenPlayStoreRunnable(launcher);
    }

    @Override
    public void run() {
        this.launcher.openPlayStore();
    }
}
