package app.scan3;

/** Outcome of the "verify apps enabled" call: the flag plus status, code and message. */
public class FlagStatus {
    public boolean flag;
    public boolean status;
    public String code;
    public String message;

    public void setFlag(boolean flag) { this.flag = flag; }

    public void updateStatus(boolean status, String code, String message) {
        this.status = status;
        this.code = code;
        this.message = message;
    }
}
