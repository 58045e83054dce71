/*
 * The order sets each effect's play id: DISSAPEAR is 1 and BOMB is 5.
 */
package com.obbevel.common.sound;

/** Sound effects, in the order they are loaded */
public enum SoundType {
    DISSAPEAR, DROP, SELECTED, SWAP, BOMB
}
