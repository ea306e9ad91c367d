package com.elridor.doublemill3.playgames;

/**
 * Adapts the launcher to a Runnable, so an ActionEntry action can open the Play Store.
 */
final class CallbackRunnable implements Runnable {
    private final PlayGamesLauncher controller;

    private CallbackRunnable(PlayGamesLauncher controller) {
        this.controller = controller;
    }

    static Runnable create(PlayGamesLauncher callbacks) {
        return new CallbackRunnable(callbacks);
    }

    @Override
    public void run() {
        this.controller.openPlayStore();
    }
}
