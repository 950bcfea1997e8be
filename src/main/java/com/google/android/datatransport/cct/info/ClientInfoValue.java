/*
 * Holds the immutable value form of ClientInfo, made of a client type and Android client details.
 * ClientInfo.newBuilder returns the nested builder, whose setters fill public fields and return
 * the builder for chaining. build copies those fields into a new instance through the private
 * constructor. equals, hashCode and toString all accept null fields, so a builder with nothing set
 * still yields a usable object.
 */
package com.google.android.datatransport.cct.info;

import com.google.android.datatransport.cct.internal.AndroidClientInfo;

public final class ClientInfoValue extends ClientInfo {
    public final ClientInfo.ClientType clientType;
    public final AndroidClientInfo androidClientInfo;

    private ClientInfoValue(ClientInfo.ClientType clientType, AndroidClientInfo androidClientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }

    public AndroidClientInfo getAndroidClientInfo() {
        return androidClientInfo;
    }

    public ClientType getClientType() {
        return clientType;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ClientInfo) {
            ClientInfo that = (ClientInfo) o;
            // Each field is compared with equals, and two null fields count as equal.
            return (this.clientType == null ?
                    ((ClientInfoValue) that).clientType == null :
                    this.clientType.equals(((ClientInfoValue) that).clientType)) &&
                (this.androidClientInfo == null ?
                    ((ClientInfoValue) that).androidClientInfo == null :
                    this.androidClientInfo.equals(((ClientInfoValue) that).androidClientInfo));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies and xors over both fields; with both fields null, h is 1000003 squared, which
        // overflows int to -721379959.
        int h = 1;
        h *= 1000003;
        h ^= (clientType == null) ? 0 : this.clientType.hashCode();
        h *= 1000003;
        h ^= (androidClientInfo == null) ? 0 : this.androidClientInfo.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "ClientInfo{"
                + "clientType=" + clientType
                + ", androidClientInfo=" + androidClientInfo
                + "}";
    }

    public static final class ClientInfoValueBuilder extends ClientInfo.ClientInfoBuilder {
        /**
         * Fields left unset stay null and reach the instance unchanged; calling build twice gives
         * two equal but separate objects.
         */
        public ClientInfo.ClientType clientType;
        public AndroidClientInfo androidClientInfo;

        public ClientInfoValueBuilder() {
        }

        @Override
        public ClientInfo.ClientInfoBuilder setClientType(ClientType clientType) {
            this.clientType = clientType;
            return this;
        }

        @Override
        public ClientInfo.ClientInfoBuilder setAndroidClientInfo(
                AndroidClientInfo androidClientInfo) {
            this.androidClientInfo = androidClientInfo;
            return this;
        }

        @Override
        public ClientInfo build() {
            return new ClientInfoValue(
                    clientType,
                    androidClientInfo);
        }
    }
}
