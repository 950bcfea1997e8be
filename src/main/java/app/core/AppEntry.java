package app.core;

/**
 * A launcher app that the screen-share detection listed (stored as JSON in the
 * PREF_FILE_NAME_DETECT prefs): its package, name, detect flag, whether the user chose to skip
 * it, and a note.
 */
public class AppEntry {

    /** The package name; SplashActivity matches it against the server's APPLIST. */
    public String a;
    public String name;
    public String flag;
    public boolean skipFlag;
    public String note;

    public AppEntry(String packageName, String name, String flag, boolean skipFlag, String note) {
        this.a = packageName;
        this.name = name;
        this.flag = flag;
        this.skipFlag = skipFlag;
        this.note = note;
    }

    public String getName() {
        return name;
    }

    public void setSkipFlag(boolean skipFlag) {
        this.skipFlag = skipFlag;
    }
}
