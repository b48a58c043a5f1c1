/*
 * Marker interface making every API entity Serializable; it declares no members.
 */
package com.pridebex.jalsalin.api;

import java.io.Serializable;

public interface Entity extends Serializable {
}
