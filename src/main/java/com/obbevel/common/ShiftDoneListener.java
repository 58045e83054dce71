/*
 * Wraps the host's match check in a Runnable, so it can be handed to whatever runs code once the
 * shift is over.
 */
package com.obbevel.common;

/** Runs once a shift is over: the host checks the board for matches */
final class ShiftDoneListener implements Runnable {
    private final BoardManager manager;

    ShiftDoneListener(BoardManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.host.checkMatches();
    }
}
