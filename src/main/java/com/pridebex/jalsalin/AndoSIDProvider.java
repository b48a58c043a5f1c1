/*
 * Exposes two SID strings, one for custom radio and one for talk custom radio.
 */
package com.pridebex.jalsalin;

public interface AndoSIDProvider {
    String customRadioSid();
    String talkCustomRadioSid();
}
