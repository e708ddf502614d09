/*
 * An immutable record holding an app id and origin, creation and update times, a lifetime, an
 * expiry and a timeout. It also holds an optional event id, start, end and active value. Changes
 * go through the with methods, each of which builds a new record through the validating
 * constructor.
 */
package app.metrics;

import validation.Checks;

public final class AnalyticsRecord {
    public final String appId;
    public final String origin;
    public final long createdAt;
    public final long lastUpdated;
    public final long ttlMillis;
    public final long expiry;

    public final long timeoutMillis;
    public final Long eventId;
    public final Long startTime;
    public final Long endTime;
    public final Boolean active;

    // Only the expiry is taken over; the counters start at zero and the optional values are empty
    public AnalyticsRecord(String app_id, String origin, long created_at, long last_updated, long expiry,
                           long timeout_millis, Long trigger_id, Long triggered_timestamp, Long time_to_live,
                           Boolean triggered) {
        this(app_id, origin, 0L, 0L, 0L, expiry, 0L, null, null, null, null);
    }

    /**
     * Parameters are renamed on storage: trigger_id becomes eventId, triggered_timestamp becomes
     * startTime, time_to_live becomes endTime and triggered becomes active.
     */
    public AnalyticsRecord(String app_id, String origin, long created_at, long last_updated, long ttl_millis,
                           long expiry, long timeout_millis, Long trigger_id, Long triggered_timestamp,
                           Long time_to_live, Boolean triggered) {
        // app_id and origin go through checkNotEmpty, and the four counters must be non-negative.
        // Expiry is not checked, and the nullable values accept null.
        Checks.checkNotEmpty(app_id);
        Checks.checkNotEmpty(origin);
        Checks.checkArgument(created_at >= 0);
        Checks.checkArgument(last_updated >= 0);
        Checks.checkArgument(ttl_millis >= 0);
        Checks.checkArgument(timeout_millis >= 0);
        this.appId = app_id;
        this.origin = origin;
        this.createdAt = created_at;
        this.lastUpdated = last_updated;
        this.ttlMillis = ttl_millis;
        this.expiry = expiry;
        this.timeoutMillis = timeout_millis;
        this.eventId = trigger_id;
        this.startTime = triggered_timestamp;
        this.endTime = time_to_live;
        this.active = triggered;
    }

    public final AnalyticsRecord withExpiry(long newExpiry) {
        return new AnalyticsRecord(appId, origin, createdAt, lastUpdated, ttlMillis, newExpiry, timeoutMillis,
                eventId, startTime, endTime, active);
    }

    /**
     * The new timeout passes the same non-negative check, so a negative value is rejected here.
     */
    public final AnalyticsRecord withTimeoutAndStart(long newTimeoutMillis, long newStartTime) {
        return new AnalyticsRecord(appId, origin, createdAt, lastUpdated, ttlMillis, expiry, newTimeoutMillis,
                eventId, newStartTime, endTime, active);
    }

    public final AnalyticsRecord withEndAndActive(Long newEndTime, Long newTriggerId, Boolean newActive) {
        // Null and true pass through, but false becomes null, so this method never stores false.
        // Example: withEndAndActive(5L, 7L, false) gives endTime 5, eventId 7 and active null.
        Boolean newActiveValue = (newActive == null || newActive) ? newActive : null;
        return new AnalyticsRecord(appId, this.origin, createdAt, lastUpdated, ttlMillis, expiry, timeoutMillis,
                newTriggerId, startTime, newEndTime, newActiveValue);
    }
}
