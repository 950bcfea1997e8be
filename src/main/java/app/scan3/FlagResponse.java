/*
 * Wraps a FlagStatus; while no status is set, both isSuccess and getFlag report false.
 */
package app.scan3;

public class FlagResponse {
    private FlagStatus status;

    public void setStatus(FlagStatus status) { this.status = status; }
    public boolean isSuccess() { return status != null && status.status; }
    public boolean getFlag() { return status != null && status.flag; }
}
