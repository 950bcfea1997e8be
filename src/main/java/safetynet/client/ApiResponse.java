/*
 * Status fields plus an untyped payload, which ApiJson sets to an AttestRequest or a
 * VerificationResponse.
 */
package safetynet.client;

public class ApiResponse extends ResponseProperties {

    public Object payload;

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }
}
