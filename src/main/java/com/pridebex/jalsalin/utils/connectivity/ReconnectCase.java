/*
 * A Throwable that carries a Reconnection, reachable through a package-private field.
 */
package com.pridebex.jalsalin.utils.connectivity;

final class ReconnectCase extends Throwable {
    final Reconnection reconnection;

    ReconnectCase(Reconnection reconnection) {
        this.reconnection = reconnection;
    }
}
