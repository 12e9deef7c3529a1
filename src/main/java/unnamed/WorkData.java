/*
 * Holds a copy of a string-to-Serializable map and writes it to bytes with Java object
 * serialization: an int count, then each key as modified UTF-8 followed by its value object.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Key-value data of a piece of work, stored as bytes.
 */
public class WorkData {
    public final Map<String, Serializable> values;

    public WorkData(Map<String, ? extends Serializable> values) {
        // Copying into a new HashMap keeps later changes to the caller's map out of this data; a
        // null map throws.
        this.values = new HashMap<>(values);
    }

    /**
     * Writes the entry count, then each key and value. A null WorkData gives null.
     */
    public static byte[] toByteArray(WorkData data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeInt(data.values.size());
            for (Map.Entry<String, Serializable> entry : data.values.entrySet()) {
                out.writeUTF(entry.getKey());
                out.writeObject(entry.getValue());
            }
        } catch (IOException e) {
            // writeUTF fails on a key over 65535 encoded bytes and writeObject on a value that
            // cannot be serialized; either is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        // Read only after the try block has closed the ObjectOutputStream, so its buffered bytes
        // have been flushed into the array.
        return bytes.toByteArray();
    }
}
