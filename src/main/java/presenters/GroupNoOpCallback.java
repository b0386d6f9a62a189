/*
 * A MapCallback whose onResult ignores the map; GroupEditView uses it as its default callback.
 */
package presenters;

import callbacks.MapCallback;

import java.util.HashMap;

public final class GroupNoOpCallback implements MapCallback {
    @Override
    public void onResult(HashMap hashMap) {
    }
}
