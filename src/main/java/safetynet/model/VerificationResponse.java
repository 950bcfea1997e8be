package safetynet.model;

/** The server's verdict: failed-check bits, and the verdicts read from the verified JWS. */
public class VerificationResponse {
    private final int validation;
    private final String ctsProfileMatch;
    private final String basicIntegrity;

    public VerificationResponse(int validation, String ctsProfileMatch, String basicIntegrity) {
        this.validation = validation;
        this.ctsProfileMatch = ctsProfileMatch;
        this.basicIntegrity = basicIntegrity;
    }

    public int getValidation() { return validation; }
    public String getCtsProfileMatch() { return ctsProfileMatch; }
    public String getBasicIntegrity() { return basicIntegrity; }
}
