/*
 * Binds chat messages to rows of one layout that holds both a left and a right message area.
 * getView either takes the ChatItemHolder from a recycled row's tag or inflates a row and fills a
 * new holder. It then sets the avatars and hands the holder to the message's own showMessage.
 * rowView and holder are instance fields overwritten on every getView call, so they only describe
 * the most recently bound row.
 */
package app.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alderel.bean.LoginUserInfo;
import com.bumptech.glide.Glide;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.im.bean.message.BaseMessage;

import app.UserSession;

import java.util.List;

public class MessageAdapter extends ArrayAdapter<BaseMessage> {

   public int layoutId;
    public Context context;
    public View rowView;
    public ChatItemHolder holder;

    public MessageAdapter(Context context, int layoutId, List<BaseMessage> data, int type) {

        super(context, layoutId, data);
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BaseMessage item = getItem(position);

        // A recycled row already carries its holder as its tag, set below when the row was first
        // inflated, so the findViewById lookups run once per row rather than on every bind.
        if (convertView != null) {
            rowView = convertView;
            holder = (ChatItemHolder) convertView.getTag();
        } else {

            rowView = LayoutInflater.from(context).inflate(layoutId, null);
            holder = new ChatItemHolder();

            holder.leftMessageLayout = (RelativeLayout) rowView.findViewById(R.id.leftMessage);
            holder.rightMessageLayout = (RelativeLayout) rowView.findViewById(R.id.rightMessage);
            holder.leftPanel = (RelativeLayout) rowView.findViewById(R.id.leftPanel);
            holder.rightPanel = (RelativeLayout) rowView.findViewById(R.id.rightPanel);
            holder.sendingProgress = (ProgressBar) rowView.findViewById(R.id.sending);
            holder.sendErrorIcon = (ImageView) rowView.findViewById(R.id.sendError);
            rowView.findViewById(R.id.voice_redpoint);
            rowView.findViewById(R.id.systemMessage);
            holder.leftAvatar = (ImageView) rowView.findViewById(R.id.leftAvatar);
            holder.rightAvatar = (ImageView) rowView.findViewById(R.id.rightAvatar);
            rowView.findViewById(R.id.leftName);
            holder.rightName = (TextView) rowView.findViewById(R.id.rightName);
            rowView.setTag(holder);
        }
        // The left avatar always gets the default image. The right avatar shows the logged-in
        // user's photo and falls back by sex when loading fails: 1 selects the man image, any
        // other value the woman image. With no logged-in user the right avatar is not set here, so
        // a recycled row keeps its earlier image.
        Glide.with(context.getApplicationContext()).asDrawable().load(R.mipmap.user_touxiang).into(holder.leftAvatar);
        if (UserSession.getInstance().getLoginUserInfo() != null) {
            LoginUserInfo mUserInfo = UserSession.getInstance().getLoginUserInfo();
            Glide.with(context.getApplicationContext()).load(mUserInfo.avatar).error(
                    mUserInfo.sex == 1 ? R.mipmap.user_man : R.mipmap.user_woman)
                    .into(holder.rightAvatar);
        }

        item.showMessage(holder, context);
        return rowView;
    }

    public class ChatItemHolder {

        public RelativeLayout leftMessageLayout;
        public RelativeLayout rightMessageLayout;
        public RelativeLayout leftPanel;
        public RelativeLayout rightPanel;
        public ProgressBar sendingProgress;
        public ImageView sendErrorIcon;
        public ImageView leftAvatar;
        public ImageView rightAvatar;
        public TextView rightName;

    }

}
