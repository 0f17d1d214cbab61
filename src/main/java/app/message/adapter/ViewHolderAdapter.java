/*
 * Base for list adapters that bind items of type T into one row layout. getView creates a
 * ViewHolder or recovers one through the row's tag, then passes it to the subclass's bindView.
 * Item ids are simply positions.
 */
package app.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewHolderAdapter<T> extends BaseAdapter {

    public final int layoutId;//条目布局id

    public List<T> items;//数据
    public Context context;

    public ViewHolderAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.items = items;

        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (items == null) {
            this.items = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * 绑定视图、数据
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(context, parent, layoutId, position);
        } else {
            // Relies on ViewHolder setting itself as the tag of every row it inflates; a
            // convertView with any other tag would fail this cast.
            holder = (ViewHolder) convertView.getTag();
        }
        T item = getItem(position);
        //由子类实现界面与数据的绑定
        bindView(holder, item, position);
        return holder.itemView;
    }

    public abstract void bindView(ViewHolder holder, T item, int position);
}
