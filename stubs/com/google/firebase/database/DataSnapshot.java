// Stand-in for the Firebase Realtime Database client's DataSnapshot: the plain value stored at one location.
package com.google.firebase.database;

import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The snapshot of the child at the given name or path; its value is null where nothing is stored. */
    public DataSnapshot child(String path) {
        Object current = value;
        for (String name : path.split("/")) {
            if (name.isEmpty()) {
                continue;
            }
            current = childValue(current, name);
        }
        return new DataSnapshot(current);
    }

    /**
     * The stored value: null, String, Boolean, Long (integral numbers), Double,
     * Map&lt;String, Object&gt; or List&lt;Object&gt; of such values.
     */
    public Object getValue() {
        return value;
    }

    private static Object childValue(Object parent, String name) {
        if (parent instanceof Map) {
            return ((Map<?, ?>) parent).get(name);
        }
        if (parent instanceof List) {
            List<?> list = (List<?>) parent;
            try {
                int index = Integer.parseInt(name);
                return index >= 0 && index < list.size() ? list.get(index) : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
