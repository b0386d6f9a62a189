/*
 * A one-method listener; the map arrives raw, with its key and value types unchecked.
 */
package callbacks;

import java.util.HashMap;

/**
 * Receives the values an edit view collected.
 */
public interface MapCallback {
    void onResult(HashMap hashMap);
}
