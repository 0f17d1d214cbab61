package app.message.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vallabex.zdeerhealthy.main.db.requestInfo.MessageListInfo;
import com.vallabex.zdeerhealthy.main.widget.ItemMessageService_;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter that binds MessageListInfo items to ItemMessageService_ views.
 */
public class MessageListAdapter extends BaseAdapter {

    public List<MessageListInfo> messages;
    public Context context;

    public MessageListAdapter(Context context, List<MessageListInfo> messages) {
        this.context=context;
        this.messages = null;
        // The given list is used as is; a null argument leaves the adapter with an empty list.
        this.messages = messages != null ? messages : new ArrayList<MessageListInfo>();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return this.messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Whether the convert view it is necessary to create it
        ItemMessageService_ v ;
        // A null convertView means nothing can be reused, so a new view is built. onFinishInflate
        // is called by hand to set up its children.
        if(convertView == null){// The first time it instantiated
            v = new ItemMessageService_(context);
            // control initialization
            v.onFinishInflate();
        }else{
            // Recycled views are assumed to be ItemMessageService_. Any other view type would
            // throw ClassCastException.
            v= (ItemMessageService_  )convertView;
        }
        // Fill data binding
        v.setView(messages.get(position));
        // returns a view that binds data
        return v;
    }
}
