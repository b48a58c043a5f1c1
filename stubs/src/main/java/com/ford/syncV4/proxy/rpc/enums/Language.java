/* Stand-in for the car's SYNC SDK (not served by any registry): only the members the app calls. */
package com.ford.syncV4.proxy.rpc.enums;

public enum Language {
    EN_US
}
