/* Stand-in for the car's SYNC SDK (not served by any registry): only the members the app calls. */
package com.ford.syncV4.proxy;

/** A message between the app and the car: a request, a response or a notification. */
public abstract class RPCMessage {
}
