/*
 * Game phases. The timeout runnables act only while gameState still holds the phase they expect.
 */
package com.lanmelia.android.shakeit;

enum GameState {
    Finished,
        OpeningAppOnWear,
        StartingToPlayOnWear,
        WaitingForFirstShakeOnWear,
        PlayingOnWear
}
