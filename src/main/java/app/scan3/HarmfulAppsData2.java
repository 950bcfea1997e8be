/*
 * The fields are final, but the hash array is stored as the reference the caller passed, so later
 * changes to that array show through here.
 */
package app.scan3;

/** One harmful app reported by Verify Apps. */
public class HarmfulAppsData2 {
    public final String apkPackageName;
    public final byte[] apkSha256;
    public final int apkCategory;

    public HarmfulAppsData2(String apkPackageName, byte[] apkSha256, int apkCategory) {
        this.apkPackageName = apkPackageName;
        this.apkSha256 = apkSha256;
        this.apkCategory = apkCategory;
    }
}
