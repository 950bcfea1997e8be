/*
 * Wraps a ListStatus; before a status is set, isSuccess is false and getItems returns null rather
 * than an empty list.
 */
package app.scan3;

import java.util.List;

public class ListResponse {
    private ListStatus status;

    public void setStatus(ListStatus status) { this.status = status; }
    public boolean isSuccess() { return status != null && status.status; }
    public List getItems() { return status == null ? null : status.items; }
}
