/*
 * Status fields shared by responses. They start as a success, with status true and code 200, and
 * change only when parsing or setError overwrites them; toString prints all three fields.
 */
package safetynet.client;

public abstract class ResponseProperties {

    public boolean status = true;
    public int statusCode = 200;
    public String statusDescription;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    @Override
    public String toString() {
        return "ResponseProperties{" +
                "status=" + status +
                ", statusCode=" + statusCode +
                ", statusDescription='" + statusDescription + '\'' +
                '}';
    }

}
