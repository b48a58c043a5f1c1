/*
 * Checked exception whose four constructors mirror Exception's: no arguments, a message, a cause,
 * or a message with a cause. Callers must catch or declare it.
 */
package com.pridebex.jalsalin.player.media.player;

public class DecoderStartException extends Exception {
    public DecoderStartException() {
    }

    public DecoderStartException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public DecoderStartException(String detailMessage) {
        super(detailMessage);
    }

    public DecoderStartException(Throwable throwable) {
        super(throwable);
    }
}
