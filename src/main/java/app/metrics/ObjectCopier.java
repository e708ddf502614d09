/*
 * Two static helpers: a lookup over parallel key and value arrays, and a deep copy through Java
 * serialization.
 */
package app.metrics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import validation.Checks;

public abstract class ObjectCopier {
    /**
     * Returns the override at the first index whose key equals needle, where null matches null, or
     * null if there is no match. Only indexes below the shorter length count: needle b with keys
     * {a, b} and overrides {x} gives null.
     */
    public static String lookupPair(String needle, String[] haystack, String[] overrides) {
        Checks.checkNotNull(haystack);
        Checks.checkNotNull(overrides);
        int count = Math.min(haystack.length, overrides.length);
        for (int i = 0; i < count; i++) {
            String key = haystack[i];
            if ((needle == null && key == null) || (needle != null && needle.equals(key))) {
                return overrides[i];
            }
        }
        return null;
    }

    // Copies the object through serialization; returns null when that fails
    public static Object deepCopy(Object obj) {
        if (obj == null) {
            return null;
        }
        ObjectOutputStream objOut = null;
        ObjectInputStream objIn = null;
        try {
            Object readObject;
            try {
                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                objOut = new ObjectOutputStream(bs);
                // A non-serializable object makes this throw an IOException, which ends in a null
                // result.
                objOut.writeObject(obj);
                objOut.flush();
                objIn = new ObjectInputStream(new ByteArrayInputStream(bs.toByteArray()));
                readObject = objIn.readObject();
            } catch (Throwable th) {
                if (objOut != null) {
                    objOut.close();
                }
                if (objIn != null) {
                    objIn.close();
                }
                throw th;
            }
            objOut.close();
            objIn.close();
            return readObject;
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
