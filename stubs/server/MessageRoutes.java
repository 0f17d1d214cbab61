// Stands in for the message paths of the app's REST server (not available here). Per user (account
// userId) it keeps the message centre (system notices, science videos and FAQ items the service's staff
// post, each unread until /setAllMsgHasRead) and the conversation with the service (what the app posts,
// what the staff answer and the system notices), paged newest first as ChatApi reads it.
package server;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.im.bean.Message;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.PagingInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageRoutes {

    /** The message centre's categories as the app opens them (MessageItemClickListener), with their titles. */
    static final List<String> TYPES = Arrays.asList("sysNotice", "VIDEO", "NEWS");
    static final List<String> TITLES = Arrays.asList("系统通知", "科普视频", "常见问题");
    static final List<String> CHAT_TYPES = Arrays.asList("TXT", "AUDIO", "IMAGE", "VIDEO");

    /** One centre item: its category and text, and whether the user has read it. */
    static final class Notice {
        final String type;
        final String text;
        boolean read;

        Notice(String type, String text) {
            this.type = type;
            this.text = text;
        }
    }

    /** A category row in the fields MessageListInfo reads. */
    static final class Row {
        int id;
        String type;
        String title;
        String description;
        int unreadCounts;
        int msgCounts;
    }

    /** A page of the conversation in the fields ListInfoAll reads. */
    static final class Page {
        List<Message> records;
        int total;
    }

    private final Map<Integer, List<Notice>> notices = new HashMap<>();
    private final Map<Integer, List<Message>> conversations = new HashMap<>();

    public MessageRoutes(StandInServer server) {
        server.route("/rest/mobile/msg", false, call -> StandInServer.ok(rows(call.account.info.userId)));
        server.route("/rest/mobile/msg/setAllMsgHasRead", false, call -> {
            for (Notice notice : notices(call.account.info.userId)) {
                notice.read = true;
            }
            return StandInServer.ok(null);
        });
        server.route("/rest/mobile/msg/postMsg", false, call -> post(call.account.info.userId, call.body(Message.class)));
        server.route("/rest/mobile/msg/msgList", false, call -> StandInServer.ok(page(call.account.info.userId, call.body(PagingInfo.class))));
    }

    /**
     * The staff post a notice, video or FAQ item ("sysNotice", "VIDEO", "NEWS") to the user; it is unread.
     * A system notice is also a message of the conversation, from the service's side.
     */
    public synchronized void addNotice(int userId, String type, String text) {
        if (!TYPES.contains(type)) {
            throw new IllegalArgumentException("unknown type " + type);
        }
        notices(userId).add(new Notice(type, text));
        if (type.equals("sysNotice")) {
            reply(userId, text);
        }
    }

    /** The staff answer in the user's conversation. */
    public synchronized void reply(int userId, String text) {
        Message message = new Message();
        message.setMessageType("TXT");
        message.setUserType("SYS");
        message.setContent(text);
        conversation(userId).add(message);
    }

    /** The user's conversation, oldest first. */
    public synchronized List<Message> conversation(int userId) {
        return conversations.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    private List<Notice> notices(int userId) {
        return notices.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    private List<Row> rows(int userId) {
        List<Row> rows = new ArrayList<>();
        for (int i = 0; i < TYPES.size(); i++) {
            Row row = new Row();
            row.id = i + 1;
            row.type = TYPES.get(i);
            row.title = TITLES.get(i);
            for (Notice notice : notices(userId)) {
                if (notice.type.equals(row.type)) {
                    row.msgCounts++;
                    row.unreadCounts += notice.read ? 0 : 1;
                    row.description = notice.text;
                }
            }
            rows.add(row);
        }
        return rows;
    }

    /** A media message is kept pointing at its uploaded file, where others can fetch it. */
    private Result<?> post(int userId, Message message) {
        boolean media = !"TXT".equals(message.getMessageType());
        if (!CHAT_TYPES.contains(message.getMessageType())) {
            return StandInServer.fail(StandInServer.FAILED, "消息类型错误");
        }
        if (media ? message.getFiles() == null || message.getFiles().isEmpty()
                : message.getContent() == null || message.getContent().isEmpty()) {
            return StandInServer.fail(StandInServer.FAILED, "消息内容不能为空");
        }
        if (media) {
            message.setContent(message.getFiles().get(0).getUrl());
        }
        message.setUserType("PERSON");
        conversation(userId).add(message);
        return StandInServer.ok(null);
    }

    private Page page(int userId, PagingInfo paging) {
        List<Message> all = conversation(userId);
        Page page = new Page();
        page.total = all.size();
        page.records = new ArrayList<>();
        int size = paging.pageSize > 0 ? paging.pageSize : 10;
        int skip = (Math.max(paging.pageNum, 1) - 1) * size;
        for (int i = all.size() - 1 - skip; i >= 0 && page.records.size() < size; i--) {
            page.records.add(all.get(i));
        }
        return page;
    }
}
