/*
 * A mutable bean with no logic: each private field has a plain getter and setter, nothing is
 * validated, and unset fields keep the Java defaults of 0, false or null.
 */
package p;

import java.util.List;

/** One threat rule: which check runs when, what it reports and how the app must react. */
public class FilterRule {
    /**
     * An int, so an unset id reads as 0.
     */
    private int ruleid;
    private String title;
    /**
     * msg, shortdescription and recommendation are independent strings; nothing here keeps them
     * consistent.
     */
    private String msg;
    private String ruleaction;
    private String shortdescription;
    private String recommendation;
    /**
     * Kept as a raw string; no URL parsing happens here.
     */
    private String redirecturl;
    /**
     * A plain int with no unit fixed here; it reads 0 when unset.
     */
    private int forceCloseTime;
    /**
     * A primitive, so it cannot be null and reads false when unset; its getter is named
     * getClearDataFlag rather than isClearDataFlag.
     */
    private boolean clearDataFlag;
    private String methodname;
    /**
     * callbackFlag is an int, while adaptiveFlag, forceAccept and threatDetectedFlag below are
     * Strings that callers must parse themselves.
     */
    private int callbackFlag;
    /**
     * adaptiveFlag and adaptiveConfig are separate strings; setting the flag neither clears nor
     * checks the config.
     */
    private String adaptiveFlag;
    private String adaptiveConfig;
    private String forceAccept;
    /**
     * May be null until set; the setter keeps the caller's own list and the getter returns that
     * same list, so changes made on either side are shared.
     */
    private List<AddParam> addparmsList;
    private String mobileSessionID;
    /**
     * Stored as text, with no format enforced here.
     */
    private String threatDateAndTime;
    private String threatDetectedFlag;
    private String result;

    public int getRuleid() { return ruleid; }
    public void setRuleid(int ruleid) { this.ruleid = ruleid; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getRuleaction() { return ruleaction; }
    public void setRuleaction(String ruleaction) { this.ruleaction = ruleaction; }
    public String getShortdescription() { return shortdescription; }
    public void setShortdescription(String shortdescription) { this.shortdescription = shortdescription; }
    public String getRecommendation() { return recommendation; }
    public void setRecommendation(String recommendation) { this.recommendation = recommendation; }
    public String getRedirecturl() { return redirecturl; }
    public void setRedirecturl(String redirecturl) { this.redirecturl = redirecturl; }
    public int getForceCloseTime() { return forceCloseTime; }
    public void setForceCloseTime(int forceCloseTime) { this.forceCloseTime = forceCloseTime; }
    public boolean getClearDataFlag() { return clearDataFlag; }
    public void setClearDataFlag(boolean clearDataFlag) { this.clearDataFlag = clearDataFlag; }
    public String getMethodname() { return methodname; }
    public void setMethodname(String methodname) { this.methodname = methodname; }
    public int getCallbackFlag() { return callbackFlag; }
    public void setCallbackFlag(int callbackFlag) { this.callbackFlag = callbackFlag; }
    public String getAdaptiveFlag() { return adaptiveFlag; }
    public void setAdaptiveFlag(String adaptiveFlag) { this.adaptiveFlag = adaptiveFlag; }
    public String getAdaptiveConfig() { return adaptiveConfig; }
    public void setAdaptiveConfig(String adaptiveConfig) { this.adaptiveConfig = adaptiveConfig; }
    public String getForceAccept() { return forceAccept; }
    public void setForceAccept(String forceAccept) { this.forceAccept = forceAccept; }
    public List<AddParam> getAddparmsList() { return addparmsList; }
    public void setAddparmsList(List<AddParam> addparmsList) { this.addparmsList = addparmsList; }
    public String getMobileSessionID() { return mobileSessionID; }
    public void setMobileSessionID(String mobileSessionID) { this.mobileSessionID = mobileSessionID; }
    public String getThreatDateAndTime() { return threatDateAndTime; }
    public void setThreatDateAndTime(String threatDateAndTime) { this.threatDateAndTime = threatDateAndTime; }
    public String getThreatDetectedFlag() { return threatDetectedFlag; }
    public void setThreatDetectedFlag(String threatDetectedFlag) { this.threatDetectedFlag = threatDetectedFlag; }
    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
}
