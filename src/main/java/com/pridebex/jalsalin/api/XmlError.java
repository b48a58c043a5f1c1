/*
 * Checked exception that carries only a message string.
 */
package com.pridebex.jalsalin.api;

public class XmlError extends Exception {

	private static final long serialVersionUID = -2284229467035355259L;


    public XmlError(final String message) {
        super(message);
    }
}
