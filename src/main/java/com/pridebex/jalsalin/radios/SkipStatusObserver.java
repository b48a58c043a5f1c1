/*
 * Callback receiving SkipInfo whenever skip status is reported.
 */
package com.pridebex.jalsalin.radios;

import com.pridebex.jalsalin.player.radios.SkipInfo;

public interface SkipStatusObserver {
	public void onSkipInfo( SkipInfo skipInfo );
}
