/* Stand-in for the car's SYNC SDK (not served by any registry): only the members the app calls. */
package com.ford.syncV4.proxy;

/** A message the car sends on its own, such as a button press or an HMI level change. */
public abstract class RPCNotification extends RPCMessage {
}
