/*
 * Envelope for one request or response message. Its six string fields are set together by the full
 * constructor or one at a time through setters. The constructor's parameter names give the meaning
 * of each abbreviated field.
 */
package com.ellelix.dto;

public class ReqResDto extends Converter {
     /**
      * These fields are package-private, so code outside com.ellelix.dto, such as RequestFactory,
      * reaches them only through the accessors. The no-argument constructor leaves all six null.
      */
     String VCD;
     String TCD;
     String TMG;
     String RCD;
     String RMG;
     String SID;

    /**
     * All six parameters are strings, so the argument order is the only thing that decides which
     * field gets which value. Swapping two arguments compiles but fills the wrong fields.
     */
    public ReqResDto(String version, String transactionCode, String transactionMessage, String responseCode, String responseMessage, String sessionId) {
        this.VCD = version;
        this.TCD = transactionCode;
        this.TMG = transactionMessage;
        this.RCD = responseCode;
        this.RMG = responseMessage;
        this.SID = sessionId;
    }

    public ReqResDto() {
    }

    public String getRCD() {
        return RCD;
    }

    public String getRMG() {
        return RMG;
    }

    public String getSID() {
        return SID;
    }

    public String getTCD() {
        return TCD;
    }

    public String getTMG() {
        return TMG;
    }

    public String getVCD() {
        return VCD;
    }

    public void setRCD(String responseCode) {
        this.RCD = responseCode;
    }

    public void setRMG(String responseMessage) {
        this.RMG = responseMessage;
    }

    public void setSID(String sessionId) {
        this.SID = sessionId;
    }

    public void setTCD(String transactionCode) {
        this.TCD = transactionCode;
    }

    public void setTMG(String transactionMessage) {
        this.TMG = transactionMessage;
    }

    public void setVCD(String version) {
        this.VCD = version;
    }
}
