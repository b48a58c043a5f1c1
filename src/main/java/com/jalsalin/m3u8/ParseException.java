package com.jalsalin.m3u8;

/**
 * A playlist that does not follow the M3U8 syntax. The input is the offending line.
 */
public class ParseException extends Exception {

    private final String input;
    private final int lineNumber;

    public ParseException(String input, int lineNumber, String message) {
        super(message + " (line " + lineNumber + ": " + input + ")");
        this.input = input;
        this.lineNumber = lineNumber;
    }

    public String getInput() {
        return input;
    }

    public int getLineNumber() {
        return lineNumber;
    }
}
