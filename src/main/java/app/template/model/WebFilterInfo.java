/*
 * Extends ItemInfo with the group and filter ids of a filter, plus startItem and endItem flags
 * that stay false unless other code sets them. getLookup returns the inherited localPath, so it is
 * null until setLocalPath is called.
 */
package app.template.model;

public class WebFilterInfo extends ItemInfo {

    public boolean startItem;
    public boolean endItem;
    public String groupId;
    public String filterId;

    public WebFilterInfo(String groupId, String filterId, String filePath, String coverPath,
                         String name, String localPath, long timestamp) {
        super(name, filePath, coverPath, localPath, timestamp);
        this.filterId = filterId;
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    /** The downloaded lookup picture. */
    public String getLookup() {
        return getLocalPath();
    }

    public String getFilterId() {
        return filterId;
    }

    @Override
    public String toString() {
        return "WebFilterInfo{" +
                "id=" + filterId + " super=" + super.toString() +
                ", groupId='" + groupId + '\'' +
                ", startItem=" + startItem +
                ", endItem=" + endItem +
                '}';
    }
}
