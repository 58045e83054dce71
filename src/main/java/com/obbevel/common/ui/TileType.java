/*
 * Enum order matters: Tile counts a type's value from it, and DrawableCache loads each type's
 * image by its lowercased name.
 */
package com.obbevel.common.ui;

/** Kinds of tiles: the balls, the rock that joins any run, the bomb and the bonuses */
public enum TileType {
    BALL_0, BALL_1, BALL_2, BALL_3, BALL_4, BALL_5, BALL_6, BALL_7, BALL_8, BALL_9, BALL_10, BALL_11,
    ROCK, BOMB, BONUS_0, BONUS_1, BONUS_2, BONUS_3, BONUS_4
}
