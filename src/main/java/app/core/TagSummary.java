package app.core;

/**
 * A row of getTagSummaries. The counts are stored as strings, and every field starts as "" rather
 * than null.
 */
public class TagSummary
  {

	  
	public String tag="";
	public String unreadCount="";
	public String totalCount="";
	
    public TagSummary()
    {
        
    }
    /**
     * @return the unreadCount
     */
    public String getUnreadCount() {
        return unreadCount;
    }
    /**
     * @return the tag
     */
    public String getTag() {
        return tag;
    }
    /**
     * @return the totalCount
     */
    public String getTotalCount() {
        return totalCount;
    }
    /**
     * @param unreadCount the unreadCount to set
     */
    public void setUnreadCount(String unreadCount) {
        this.unreadCount = unreadCount;
    }
    /**
     * @param tag the tag to set
     */
    public void setTag(String tag) {
        this.tag = tag;
    }
    /**
     * @param totalCount the totalCount to set
     */
    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
  
    
   
}
