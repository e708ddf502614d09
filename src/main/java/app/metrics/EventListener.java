/*
 * Callback receiving one event's origin, name, parameter bundle and timestamp.
 */
package app.metrics;

import android.os.Bundle;

public interface EventListener {
    void onEvent(String origin, String name, Bundle params, long timestamp);
}
