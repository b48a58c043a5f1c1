/*
 * Supplies two fixed SID strings, one for custom radio and one for talk, and returns the same
 * values on every call.
 */
package com.pridebex.jalsalin;

public class DefaultAndoSIDProvider implements AndoSIDProvider {
    private static final String DEFAULT_SID_CUSTOM_RADIO = "20731";
    private static final String DEFAULT_SID_CUSTOM_TALK = "23049";

    @Override
    public String customRadioSid() {
        return DEFAULT_SID_CUSTOM_RADIO;
    }

    @Override
    public String talkCustomRadioSid() {
        return DEFAULT_SID_CUSTOM_TALK;
    }
}
