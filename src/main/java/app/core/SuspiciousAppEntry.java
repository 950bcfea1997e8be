package app.core;

import java.util.Objects;

/**
 * An app found with an enabled accessibility service or keyboard: its name, its package and
 * whether the user has blocked it.
 */
public class SuspiciousAppEntry {

    private final String name;
    private final String packageName;
    private boolean blocked;

    public SuspiciousAppEntry(String name, String packageName, boolean blocked) {
        this.name = name;
        this.packageName = packageName;
        this.blocked = blocked;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SuspiciousAppEntry)) return false;
        SuspiciousAppEntry other = (SuspiciousAppEntry) o;
        return blocked == other.blocked && Objects.equals(name, other.name)
                && Objects.equals(packageName, other.packageName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, packageName, blocked);
    }

    // The login screen's names for the same members
    public String getAppName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isAllowed() {
        return blocked;
    }

    public boolean isChecked() {
        return blocked;
    }

    public void setChecked(boolean checked) {
        this.blocked = checked;
    }
}
