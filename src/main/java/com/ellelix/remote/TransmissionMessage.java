/*
 * Builds encrypted request strings, one method per server request code. Most methods ask
 * RequestFactory.buildRequest for a ReqResDto, passing "1.23", the method's own code as the second
 * argument, a message argument, "100" and "SUCCESS". Each then stamps the session id from
 * Controller.sessionID, serialises the result with getJSON and AES-encrypts that text through
 * CipherUtils. Every method except getSymmetricKeyTMG reaches the key through the LocalDataSource
 * held in a static field. So a TransmissionMessage must be constructed before any of those methods
 * runs.
 */
package com.ellelix.remote;

import com.ellelix.dto.ReqResDto;
import com.ellelix.local.LocalDataSource;
import com.ellelix.utils.CipherUtils;
import com.ellelix.utils.Controller;

import request.RequestFactory;

public class TransmissionMessage {
    /**
     * This field is shared by every instance and every static method. Each constructor call
     * replaces it, so the most recently constructed TransmissionMessage decides which store
     * supplies the key.
     */
    private static LocalDataSource localDataSource;

    /**
     * This must run before any method that encrypts or decrypts with the stored key. Until then
     * localDataSource is null, and getAesKey throws a NullPointerException.
     */
    public TransmissionMessage(LocalDataSource localDataSource) {
        this.localDataSource = localDataSource;
    }

    /**
     * Uses its own arguments ("12001", "50500", "A1.23") and the session id "NEW", and encrypts
     * with the key passed in rather than the stored one. So it works before saveSymmetricKey has
     * stored anything, and even before any TransmissionMessage has been constructed.
     */
    public static String getSymmetricKeyTMG(String symmetricKey) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23", "12001", "50500", "A1.23", "SUCCESS");
        reqResDto.setSID("NEW");
        String requestStr = reqResDto.getJSON();
        requestStr.toString();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr, symmetricKey);
        return encryptedString;
    }

    /**
     * Sends code 600004 with the literal "{}" as the message argument, so the request carries no
     * caller data.
     */
    public static String Card_Info() {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23",  "600004", "{}", "100", "SUCCESS");
        // Controller.sessionID is read at the moment of the call, so a request built before the
        // session id changes carries the older value.
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }



    /**
     * Sends code 600010 with "{}". Like every stored-key builder, it encrypts with whatever key
     * LocalDataSource holds at the time of the call.
     */
    public static String Logout() {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23",  "600010", "{}", "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }

    /**
     * Sends code 600039 with no caller input.
     */
    public static String GetCardActivation() {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23", "600039", "{}", "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }

    /**
     * Sends code 600021. usermob goes in unchanged as the message argument, with no checking or
     * escaping here, so a null value reaches buildRequest as null.
     */
    public static String GetTransactionHistory(String usermob) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23", "600021", usermob, "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }


    /**
     * Sends code 600091 with the caller's string as the message argument.
     */
    public static String CalculateEMI(String usermob) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23", "600091", usermob, "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }

    /**
     * Sends code 600086 with the caller's string.
     */
    public static String GetOfEmi(String usermob) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23", "600086", usermob, "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }

    /**
     * Sends code 600085 with the caller's string.
     */
    public static String ListOfEmi(String usermob) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23", "600085", usermob, "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }

    /**
     * Sends code 600087 with the caller's string.
     */
    public static String GetEligibleEmiTransaction(String usermob) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23", "600087", usermob, "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }

    /**
     * Sends code 600065. The caller's string is passed through unchanged as the message argument.
     */
    public static String Getcvv(String usermob) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23", "600065", usermob, "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }

    /**
     * Sends code 600081. PaySuccess and PaymentFailure send the follow-up codes 600082 and 600083.
     */
    public static String Pay(String usermob) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23", "600081", usermob, "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }

    /**
     * Sends code 600027 with the caller's string.
     */
    public static String GettSso(String usermob) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23", "600027", usermob, "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }

    /**
     * Sends code 600002 with the caller's string.
     */
    public static String GetCardstails(String usermob) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23",  "600002", usermob, "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }



    /**
     * Sends code 600033 with the caller's string. GetUserDetails sends the same code with "{}"
     * instead.
     */
    public static String SSOLogin(String usermob) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23",  "600033", usermob, "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }

    /**
     * Sends the same code as SSOLogin, 600033. The only difference is the literal "{}" as the
     * message argument.
     */
    public static String GetUserDetails() {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23",  "600033", "{}", "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }

    /**
     * Sends code 600046. GetBilingCycle uses 600045.
     */
    public static String ChangeBillingCycle(String usermob) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23",  "600046", usermob, "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }

    /**
     * Sends code 600007 with the literal "{}" as the message argument.
     */
    public static String dategetState(String usermob) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23", "600007", "{}", "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }

   /**
    * Sends code 600024. The caller's dto string becomes the message argument.
    */
   public static String SetLimitsOtpGen(String dto) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23", "600024", dto, "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }
    /**
     * Sends code 600019. ApplyEmiOtpVal sends 600090.
     */
    public static String ApplyEmi(String usermob) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23", "600019", usermob, "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }

   /**
    * Builds the same request as OtpValidate: code 600009 with the caller's string.
    */
   public static String OTPValidate(String stmtdto) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23", "600009", stmtdto, "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }

    /**
     * Sends code 600095. GetLimits sends 600093.
     */
    public static String SetLimits(String dto) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23", "600095", dto, "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }

    /**
     * Sends code 600090 with the caller's string.
     */
    public static String ApplyEmiOtpVal(String dto) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23", "600090", dto, "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }

    /**
     * Sends code 600038. CardActivationOtpgen sends 600028 and GetCardActivation sends 600039.
     */
    public static String CardActivation(String dto) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23", "600038", dto, "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }

    /**
     * Sends code 600028 with the caller's string.
     */
    public static String CardActivationOtpgen(String dto) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23", "600028", dto, "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }

    /**
     * Sends code 600037 with the caller's string.
     */
    public static String PINSETOtpVal(String dto) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23", "600037", dto, "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }

    /**
     * Uses code 600006, the same as SetPinOtpGEN. So for the same input and session id, both build
     * identical plaintext requests.
     */
    public static String SetPinOtpReGEN(String dto) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23", "600006", dto, "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }

   /**
    * Sends code 600006 with the caller's string, matching SetPinOtpReGEN.
    */
   public static String SetPinOtpGEN(String stmtdto) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23", "600006", stmtdto, "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }


    /**
     * Returns null when no key has been saved, because LocalDataSource starts with a null
     * symmetric key. Callers pass the result to CipherUtils without a check.
     */
    private static String getAesKey() {
        return localDataSource.getSymmetricAes();
    }

    private String getSessionId() {
        return localDataSource.getSessionId();
    }

    /**
     * Decrypts with the key stored at the moment of the call, the same source the request builders
     * encrypt with.
     */
    public static String DecreyptData(String decreyt) {
        return CipherUtils.getDecryptedData(decreyt,getAesKey());
    }

    /**
     * Sends code 600009 with the caller's string, the same request as OTPValidate.
     */
    public static String OtpValidate(String stmtdto) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23", "600009", stmtdto, "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }

    /**
     * Sends code 600047 with "{}" and takes no caller input.
     */
    public static String ReloadePayment() {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23", "600047", "{}", "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }

    /**
     * Sends code 600045 with the caller's string.
     */
    public static String GetBilingCycle(String stmtdto) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23", "600045", stmtdto, "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }

    /**
     * Sends code 600093 with the caller's string.
     */
    public static String GetLimits(String stmtdto) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23", "600093", stmtdto, "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }

    /**
     * Sends code 600092 with the caller's string.
     */
    public static String CardBlock(String stmtdto) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23", "600092", stmtdto, "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }

    /**
     * Sends code 600082 with the caller's string.
     */
    public static String PaySuccess(String stmtdto) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23", "600082", stmtdto, "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }

    /**
     * Sends code 600083 with the caller's string.
     */
    public static String PaymentFailure(String stmtdto) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23", "600083", stmtdto, "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }

    /**
     * Sends code 600001 with the caller's string as the message argument.
     */
    public static String validateuserlogin(String stmtdto) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23", "600001", stmtdto, "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        CipherUtils.getAESEncryptedData(requestStr,data1);
        return encryptedString;
    }

    /**
     * Sends code 600003 with the caller's string. downloadstement uses 600096.
     */
    public static String ViewStatement(String stmtdto) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23", "600003", stmtdto, "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }

     /**
      * Sends code 600096 with the caller's string.
      */
     public static String downloadstement(String stmtdto) {
        ReqResDto reqResDto = RequestFactory.buildRequest("1.23", "600096", stmtdto, "100", "SUCCESS");
        reqResDto.setSID(Controller.sessionID);
        String requestStr = reqResDto.getJSON();
        String data1=getAesKey();
        String encryptedString = CipherUtils.getAESEncryptedData(requestStr,getAesKey());
        return encryptedString;
    }
}
