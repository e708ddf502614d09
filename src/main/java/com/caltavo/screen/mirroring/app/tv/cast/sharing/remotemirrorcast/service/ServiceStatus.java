/*
 * Sealed-style hierarchy of status messages from the streaming service. Each subclass carries one
 * kind of update: the overall service state, the connected clients, the traffic history, or the
 * payload-free app2 marker. Subclasses use value equality over their fields. The base toString
 * gives just the simple class name, and some subclasses override it to include their fields.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.remotemirrorcast.service;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import errors.AppError;

import java.util.List;

public abstract class ServiceStatus {
    public ServiceStatus() {
    }

    @Override
    public String toString() {
        // Subclasses that do not override toString, such as app2, print only their class name, for
        // example "app2".
        String simpleName = getClass().getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "getSimpleName(...)");
        return simpleName;
    }

    /**
     * State of the streaming service.
     * @param isStreaming - service is streaming or not
     * @param isBusy - service is busy
     * @param isWaitingForPermission - service is waiting for permission
     * @param netInterfaces - list of network interfaces
     * @param appError - error to report, or null
     */
    public static final class ServiceState extends ServiceStatus {
        public final boolean isStreaming;
        public final boolean isBusy;
        public final boolean isWaitingForPermission;
        public final List netInterfaces;
        public final AppError appError;

        public final boolean isStreaming() {
            return this.isStreaming;
        }

        public final boolean isBusy() {
            return this.isBusy;
        }

        public final boolean isWaitingForPermission() {
            return this.isWaitingForPermission;
        }

        public final List getNetInterfaces() {
            return this.netInterfaces;
        }

        public final AppError getAppError() {
            return this.appError;
        }

        /**
         * netInterfaces must not be null and is checked at construction, while appError may be
         * null.
         */
        public ServiceState(boolean isStreaming, boolean isBusy, boolean isWaitingForPermission, List netInterfaces, AppError appError) {
            super(null);
            Intrinsics.checkNotNullParameter(netInterfaces, "netInterfaces");
            this.isStreaming = isStreaming;
            this.isBusy = isBusy;
            this.isWaitingForPermission = isWaitingForPermission;
            this.netInterfaces = netInterfaces;
            this.appError = appError;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ServiceState)) return false;
            ServiceState serviceState = (ServiceState) other;
            if (this.isStreaming != serviceState.isStreaming) return false;
            if (this.isBusy != serviceState.isBusy) return false;
            if (this.isWaitingForPermission != serviceState.isWaitingForPermission) return false;
            if (!Intrinsics.areEqual(this.netInterfaces, serviceState.netInterfaces)) return false;
            // Intrinsics.areEqual is a null-safe equals, so two states both with a null appError
            // compare equal on that field.
            return Intrinsics.areEqual(this.appError, serviceState.appError);
        }

        @Override
        public int hashCode() {
            // Combines the fields with the multiplier 31 in declaration order, and int overflow
            // simply wraps. Example: all three flags false (Boolean.hashCode 1237 each), an empty
            // list (hash 1) and a null error give (((1237·31+1237)·31+1237)·31+1)·31 =
            // 1,180,435,732.
            int hashCode = (((Boolean.hashCode(this.isStreaming) * 31 + Boolean.hashCode(this.isBusy)) * 31
                    + Boolean.hashCode(this.isWaitingForPermission)) * 31 + this.netInterfaces.hashCode()) * 31;
            AppError appError = this.appError;
            return hashCode + (appError == null ? 0 : appError.hashCode());
        }

        @Override
        public String toString() {
            return "ServiceState(isStreaming=" + this.isStreaming + ", isBusy=" + this.isBusy + ", isWaitingForPermission=" + this.isWaitingForPermission + ", netInterfaces=" + this.netInterfaces + ", appError=" + this.appError + ")";
        }
    }

    public static final class Clients extends ServiceStatus {
        public final List clients;

        public final List getClients() {
            return this.clients;
        }

        /**
         * The client list must not be null; it is stored as given and exposed through getClients.
         */
        public Clients(List clients) {
            super(null);
            Intrinsics.checkNotNullParameter(clients, "clients");
            this.clients = clients;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Clients)) return false;
            return Intrinsics.areEqual(this.clients, ((Clients) other).clients);
        }

        @Override
        public int hashCode() {
            return this.clients.hashCode();
        }

        @Override
        public String toString() {
            return "Clients(clients=" + this.clients + ")";
        }
    }

    /**
     * Carries the network usage data of the service.
     * @param trafficHistory - list of network usage data
     */
    public static final class TrafficHistory extends ServiceStatus {
        public final List trafficHistory;

        public final List getTrafficHistory() {
            return this.trafficHistory;
        }

        public TrafficHistory(List trafficHistory) {
            super(null);
            Intrinsics.checkNotNullParameter(trafficHistory, "trafficHistory");
            this.trafficHistory = trafficHistory;
        }

        @Override
        public String toString() {
            // Unlike Clients, this string omits the list contents and gives only "TrafficHistory",
            // which keeps long histories out of logs.
            String simpleName = TrafficHistory.class.getSimpleName();
            Intrinsics.checkNotNullExpressionValue(simpleName, "getSimpleName(...)");
            return simpleName;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof TrafficHistory)) return false;
            return Intrinsics.areEqual(this.trafficHistory, ((TrafficHistory) other).trafficHistory);
        }

        @Override
        public int hashCode() {
            return this.trafficHistory.hashCode();
        }
    }

    public static final class app2 extends ServiceStatus {
        /**
         * Shared instance of this field-less status, which prints as its class name through the
         * base toString.
         */
        public static final app2 INSTANCE = new app2();

        public app2() {
            super(null);
        }
    }

    /**
     * Every subclass constructor passes null here, which simply delegates to the no-argument
     * constructor.
     */
    public /* synthetic */ ServiceStatus(DefaultConstructorMarker marker) {
        this();
    }
}
