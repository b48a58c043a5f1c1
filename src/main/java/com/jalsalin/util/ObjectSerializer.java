package com.jalsalin.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Utility to serialize/deserialize objects as a simple string.
 *
 */
public class ObjectSerializer {

    /**
     * Serializes an object to string form.
     *
     * @param object the object to serialize
     * @return string
     */
    public static String serialize(final Serializable object) {
        if(object == null) {
            return "";
        }
        String serialized = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(object );
            oos.close();
            serialized = encodeBytes(baos.toByteArray());
        } catch (Exception e) {
            throw new RuntimeException("Unable to serialize object", e);
        }

        return serialized;
    }

    /**
     * Returns an object that was serialized into the string form.
     *
     * @param string serialized string form of object returned from the #serialized
     *               method
     * @return the object, null if exception occurred
     */
    public static Object deserialize(final String string) {
        if(string == null || string.length() == 0) {
            return null;
        }

        Object object = null;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(decodeBytes(string));
            ObjectInputStream ois = new ObjectInputStream( bais );
            object = ois.readObject();
        } catch (Exception ignored) {}

        return object;
    }

    public static String encodeBytes(byte[] bytes) {
        StringBuilder buf = new StringBuilder();

        for (byte Bite : bytes) {
            buf.append((char) (((Bite >> 4) & 0xF) + ((int) 'a')));
            buf.append((char) ((Bite & 0xF) + ((int) 'a')));
        }

        return buf.toString();
    }

    public static byte[] decodeBytes(String encodedBytes) {
        byte[] bytes = new byte[encodedBytes.length() / 2];

        for (int i = 0; i < encodedBytes.length(); i += 2) {
            char c = encodedBytes.charAt(i);
            bytes[i / 2] = (byte) ((c - 'a') << 4);
            c = encodedBytes.charAt(i + 1);
            bytes[i / 2] += (c - 'a');
        }

        return bytes;
    }
}
