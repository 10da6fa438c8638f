/*
 * Enumerates five game states: menu, play, help, level-up and game over.
 */
package com.valdazo.micromedic.engine;

public enum GAME_STATE
{
    MENU,
    GAME,
    HELP,
    LEVEL_UP,
    GAME_OVER
}
