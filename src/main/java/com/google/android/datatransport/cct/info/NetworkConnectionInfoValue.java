/*
 * Holds the immutable value form of NetworkConnectionInfo, pairing a network type with a mobile
 * subtype. The nested builder collects both values in public fields, and its setters return the
 * builder so calls can be chained in any order. build passes the current values to the private
 * constructor, and after that the fields are final. equals, hashCode and toString all tolerate
 * null fields, so an instance built without setting anything still compares, hashes and prints.
 */
package com.google.android.datatransport.cct.info;

import com.google.android.datatransport.cct.internal.NetworkConnectionInfo;

public final class NetworkConnectionInfoValue extends NetworkConnectionInfo {
    public final NetworkConnectionInfo.NetworkType networkType;
    public final NetworkConnectionInfo.MobileSubtype mobileSubtype;

    private NetworkConnectionInfoValue(
            NetworkConnectionInfo.NetworkType networkType,
            NetworkConnectionInfo.MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    public NetworkConnectionInfo.MobileSubtype getMobileSubtype() {
        return mobileSubtype;
    }

    public NetworkConnectionInfo.NetworkType getNetworkType() {
        return networkType;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof NetworkConnectionInfo) {
            NetworkConnectionInfo that = (NetworkConnectionInfo) o;
            // Both fields are compared with equals, and a null field matches only another null
            // field.
            return (this.networkType == null ? ((NetworkConnectionInfoValue) that).networkType ==
                null : this.networkType.equals(((NetworkConnectionInfoValue) that).networkType)) &&
                (this.mobileSubtype == null ? ((NetworkConnectionInfoValue) that).mobileSubtype ==
                    null : this.mobileSubtype.equals(((NetworkConnectionInfoValue) that).mobileSubtype));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Same multiply-then-xor scheme as other value classes: with networkType null, h becomes
        // 1000003 times 1000003, overflowing to -721379959, and then it is xored with the
        // mobileSubtype hash.
        int h = 1;
        h *= 1000003;
        h ^= (networkType == null) ? 0 : this.networkType.hashCode();
        h *= 1000003;
        h ^= (mobileSubtype == null) ? 0 : this.mobileSubtype.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "NetworkConnectionInfo{"
                + "networkType=" + networkType
                + ", mobileSubtype=" + mobileSubtype
                + "}";
    }

    public static final class NetworkConnectionInfoValueBuilder extends NetworkConnectionInfo.Builder {
        /**
         * Both fields start null, and a later setter call overwrites an earlier one for the same
         * field.
         */
        public NetworkConnectionInfo.NetworkType networkType;
        public NetworkConnectionInfo.MobileSubtype mobileSubtype;

        public NetworkConnectionInfoValueBuilder() {
        }

        @Override
        public NetworkConnectionInfo.Builder setMobileSubtype(
                NetworkConnectionInfo.MobileSubtype mobileSubtype) {
            this.mobileSubtype = mobileSubtype;
            return this;
        }

        @Override
        public NetworkConnectionInfo.Builder setNetworkType(
                NetworkConnectionInfo.NetworkType networkType) {
            this.networkType = networkType;
            return this;
        }

        @Override
        public NetworkConnectionInfo build() {
            // Each call creates a new instance from the builder's current fields, so setter calls
            // made afterwards do not change objects already built.
            return new NetworkConnectionInfoValue(
                    networkType,
                    mobileSubtype);
        }
    }
}
