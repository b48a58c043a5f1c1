/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.csapi.adinfo.store.keys;

/** Names one list of ads in a request's result. */
public class AdListKey {
}
