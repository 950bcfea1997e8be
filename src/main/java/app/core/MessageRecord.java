/*
 * Holds one message's fields as strings, all null until set. Some accessor pairs reach the same
 * field: setRead and setReadFlag both write read, getMessage and getMessageText both return
 * message, and getTag and getTagName both return tag.
 */
package app.core;

/**
 * One inbox message as MessageStore reads it from messagedata.
 */
public class MessageRecord {

    private String id;
    private String message;
    /**
     * Kept as a string here although the messagedata date column is INTEGER.
     */
    private String date;
    private String read;
    private String referenceNo;
    private String tag;

    public void setId(String id) { this.id = id; }

    public void setMessage(String message) { this.message = message; }

    public void setDate(String date) { this.date = date; }

    public void setRead(String read) { this.read = read; }

    public void setReadFlag(String read) { this.read = read; }

    public void setReferenceNo(String referenceNo) { this.referenceNo = referenceNo; }

    public void setTag(String tag) { this.tag = tag; }

    public String getMessage() { return message; }

    public String getMessageText() { return message; }

    public String getDate() { return date; }

    public String getReadFlag() { return read; }

    /**
     * Returns referenceNo; id has a setter but no getter.
     */
    public String getReference() { return referenceNo; }

    public String getTag() { return tag; }

    public String getTagName() { return tag; }
}
