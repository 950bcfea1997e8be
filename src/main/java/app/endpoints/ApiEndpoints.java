/*
 * Builds absolute server URLs by appending fixed API paths to AppConstants.SERVER_BASE_URL,
 * filling a partner code into the two partner paths.
 */
package app.endpoints;

import hostapp.fisdom.com.fisdomsdk.AppConstants;

public abstract class ApiEndpoints {
    /**
     * The path fields are public and not final, so reassigning one changes every URL built from it
     * afterwards.
     */
    public static String loginPath = "/api/partner/{partner_code}/user/login";
    public static String partnerLoginUrl(String partnerCode){
        // With partnerCode "abc", the path becomes "/api/partner/abc/user/login"; a null code
        // makes replace throw NullPointerException.
        String path = loginPath.replace("{partner_code}", partnerCode);
        return AppConstants.SERVER_BASE_URL +path;
    }

    public static String logoPath = "/api/partner/{partner_code}/logo";
    public static String partnerLogoUrl(String partnerCode){
        String path = logoPath.replace("{partner_code}", partnerCode);
        return AppConstants.SERVER_BASE_URL +path;
    }

    public static String accountSnapshotPath = "/api/user/getaccountsnapshot";
    public static String accountSnapshotUrl(){
        return AppConstants.SERVER_BASE_URL + accountSnapshotPath;
    }

    public static String logoutPath = "/api/logout";
    public static String logoutUrl(){
        return AppConstants.SERVER_BASE_URL + logoutPath;
    }

    public static String pingPath = "/api/iam/ping";
    public static String pingUrl(){
        return AppConstants.SERVER_BASE_URL + pingPath;
    }




}
