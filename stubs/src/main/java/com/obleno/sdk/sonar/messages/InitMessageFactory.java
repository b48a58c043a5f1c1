/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.sonar.messages;

import android.content.Context;
import android.os.Build;

import com.obleno.sdk.csapi.adinfo.vo.adinteractive.InteractiveEvent;

import java.nio.charset.StandardCharsets;

/** The first message a detector sends its server: the device and the interaction it waits for. */
public final class InitMessageFactory {

    public static final class InitMessage {
        private final String text;

        InitMessage(String text) {
            this.text = text;
        }

        public byte[] toByteArray() {
            return text.getBytes(StandardCharsets.UTF_8);
        }
    }

    private InitMessageFactory() {
    }

    public static InitMessage create(Context context, InteractiveEvent event) {
        return new InitMessage("model=" + Build.MODEL + "&method="
                + event.getMethodInteractiveInfo().getType().getValue());
    }
}
