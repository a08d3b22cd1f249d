package com.devbrackets.android.exomedia.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Util class for storing objects as preferences
 */
public final class PreferencesUtil {

    /**
     * Returns a serialized representation of the object passed
     *
     * @param obj the object to serialize as a String
     * @return the obj parameter as a String value
     * @throws IOException If it was impossible to serialize the object
     */
    public static String serialize(final Serializable obj) throws IOException {
        if (obj == null) {
            return "";
        }

        ByteArrayOutputStream serObj = new ByteArrayOutputStream();
        ObjectOutputStream objStream = new ObjectOutputStream(serObj);
        objStream.writeObject(obj);
        // Closing flushes the stream before the bytes are read.
        objStream.close();

        byte[] serByteData = serObj.toByteArray();
        StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < serByteData.length; i++) {
            // Each byte becomes two characters from 'a' to 'p', high nibble first. For example,
            // 0x3C becomes "dm", and the output is twice as long as the byte array.
            strBuf.append((char) (((serByteData[i] >> 4) & 0xF) + ('a')));
            strBuf.append((char) (((serByteData[i]) & 0xF) + ('a')));
        }

        return strBuf.toString();
    }

    /**
     * Tranforms the String value representation of an object to the instance of
     * the object.<br/>
     * <b>Note:</b> that it will fail for class versions incompatability.
     *
     * @param string the string value of the object
     * @return the object
     * @throws IOException            If it was impossible to deserialize the object from the String input
     * @throws ClassNotFoundException If the Serializable class wasn't found (incompatible versions)
     */
    public static Object deserialize(final String string) throws IOException, ClassNotFoundException {
        if (string.length() == 0) {
            return null;
        }

        // Expects an even-length string as produced by serialize.
        byte[] serByteData = new byte[string.length() / 2];
        for (int i = 0; i < string.length(); i += 2) {
            char c = string.charAt(i);
            // Reverses the encoding: "dm" gives (3 << 4) + 12 = 60 = 0x3C. High nibbles of 8 or
            // more wrap through the byte cast, and the later addition still yields the right byte.
            serByteData[i / 2] = (byte) ((c - 'a') << 4);
            c = string.charAt(i + 1);
            serByteData[i / 2] += (c - 'a');
        }

        ByteArrayInputStream serObj = new ByteArrayInputStream(serByteData);
        ObjectInputStream objStream = new ObjectInputStream(serObj);

        return objStream.readObject();
    }
}
