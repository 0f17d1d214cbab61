/*
 * Fills cells with MoreClickBean items: each cell gets the bean's image resource and, while
 * showText is true, its label.
 */
package app.message.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.im.bean.MoreClickBean;

import java.util.List;

public class MoreClickAdapter extends ViewHolderAdapter {

    /**
     * When false, bindView leaves the text view untouched, so it keeps whatever text the layout or
     * a recycled cell had.
     */
    public boolean showText = true;

    public MoreClickAdapter(Context context, List items, int layoutId) {
        super(context, items, layoutId);
    }


    @Override
    public void bindView(ViewHolder holder, Object item, int position) {
        MoreClickBean bean = (MoreClickBean) item;

        int imgId = bean.imgId;
        ImageView imge = holder.findView(R.id.imge);
        imge.setImageResource(imgId);

        if (showText) {
            String text = bean.text;
            TextView view = holder.findView(R.id.text);
            view.setText(text);
        }
    }

}
