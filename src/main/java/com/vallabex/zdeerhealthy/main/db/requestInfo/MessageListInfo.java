package com.vallabex.zdeerhealthy.main.db.requestInfo;

/**
 * Read-only row of the message list; fields are filled only by deserialization, since no setter or
 * constructor assigns them.
 */
public class MessageListInfo {

    private int id;
    private String pic;
    private String description;
    private String type;
    private int unreadCounts;
    private int msgCounts;
    private String target;
    private int h5Flag;
    private String title;

    public String getTitle() {
        return title;
    }

    /**
     * Total messages in this category, as distinct from getUnreadCounts which feeds the unread
     * badge.
     */
    public int getMsgCounts() {
        return msgCounts;
    }

    public int getH5Flag() {
        return h5Flag;
    }

    public int getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public int getUnreadCounts() {
        return unreadCounts;
    }

    public String getTarget() {
        return target;
    }

    @Override
    public String toString() {
        return "MessageListInfo{" +
                "id=" + id +
                ", pic='" + pic + '\'' +
                ", description='" + description + '\'' +
                ", type='" + type + '\'' +
                ", unreadCounts=" + unreadCounts +
                ", msgCounts=" + msgCounts +
                ", target='" + target + '\'' +
                ", h5Flag=" + h5Flag +
                '}';
    }
}
