/*
 * Abstract callbacks for a player error with its cause, and for completion.
 */
package com.pridebex.jalsalin.player.legacy.media;

public abstract class PlayerStateListener {

	public abstract void onError( final String error, final Throwable throwable );

	public abstract void onCompleted();

}
