package com.google.android.datatransport.cct.info;

import com.google.android.datatransport.cct.internal.AndroidClientInfo;

/**
 * Client info made of a client type and Android client details.
 */
public abstract class ClientInfo {

    /**
     * Each call returns a new ClientInfoValueBuilder, so values built from it are ClientInfoValue
     * instances.
     */
    public static ClientInfo.ClientInfoBuilder newBuilder() {
        return new ClientInfoValue.ClientInfoValueBuilder();
    }

    /**
     * Builder for class {@link ClientInfo}.
     */
    public abstract static class ClientInfoBuilder {
        public abstract ClientInfoBuilder setClientType(ClientType clientType);

        public abstract ClientInfoBuilder setAndroidClientInfo(AndroidClientInfo androidClientInfo);

        /**
         * build() does not require either setter to have been called first.
         */
        public abstract ClientInfo build();
    }

    public enum ClientType {
        UNKNOWN(0),
        ANDROID(4);

        private ClientType(int value) {
        }
    }
}
