/*
 * Mutable holder for PDF417 segment fields such as file id, name, size, sender, addressee,
 * checksum, timestamp and segment position. The fields are public, so the setters and direct field
 * access change the same state.
 */
package app.barcode.pdf417;

public final class Pdf417ResultMetadata {
    public String addressee;
    /**
     * checksum, fileSize, segmentCount and timestamp start at -1 and keep that value until their
     * setter is called; segmentIndex starts at 0 and lastSegment at false.
     */
    public int checksum = -1;
    public String fileId;
    public String fileName;
    public long fileSize = -1L;
    public boolean lastSegment;
    public int[] optionalData;
    public String sender;
    public int segmentCount = -1;
    public int segmentIndex;
    public long timestamp = -1L;

    public void setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    public String getFileId() {
        return this.fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setOptionalData(int[] optionalData) {
        // The caller's array reference is stored as is, so later changes the caller makes to that
        // array show through this object.
        this.optionalData = optionalData;
    }

    public boolean isLastSegment() {
        return this.lastSegment;
    }

    public void setLastSegment(boolean lastSegment) {
        this.lastSegment = lastSegment;
    }

    public void setSegmentCount(int segmentCount) {
        this.segmentCount = segmentCount;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setChecksum(int checksum) {
        this.checksum = checksum;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
