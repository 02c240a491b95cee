/*
 * Converts Serializable objects to and from Java serialization bytes in memory, and returns null
 * after printing the stack trace on any failure.
 */
package com.q1.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializableUtils {
    public static byte[] serialize(Serializable object) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // Fails if any object reachable from it is not Serializable; toByteArray runs only
            // after the stream closes, so its buffered bytes have been flushed.
            out.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bytes.toByteArray();
    }

    /** null when data is null or not a serialized object */
    @SuppressWarnings("unchecked")
    public static <T> T deserialize(byte[] data) {
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            // The cast is unchecked, so a wrong T shows up as a ClassCastException where the
            // caller assigns the result, not here.
            return (T) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
