/*
 * Concrete factory that uses the default live, custom and talk rows.
 */
package com.pridebex.jalsalin.connect.player.buttons;

public class PlayerButtonsFactory extends DefaultPlayerButtonsFactory {
}
