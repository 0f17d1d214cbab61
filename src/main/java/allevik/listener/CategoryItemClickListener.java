/*
 * Opens a tapped category entry in CommonWebActivity. The clicked row's ContentlistInfo supplies
 * the URL, title and content type as intent extras, and the fragment's host activity starts the
 * page.
 */
package allevik.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.vallabex.zdeerhealthy.CommonWebActivity;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.ContentlistInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.CategoriesFragment;

/**分类的Item点击*/
public class CategoryItemClickListener     implements AdapterView.OnItemClickListener {

    public final CategoriesFragment categoriesFragment;

    public CategoryItemClickListener(CategoriesFragment categoriesFragment) {
        this.categoriesFragment = categoriesFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes the list's adapter holds ContentlistInfo items; any other item
                // type throws ClassCastException here.
                ContentlistInfo item = (ContentlistInfo) parent.getItemAtPosition(
                position);
                // getActivity() is the fragment's host activity; all three extras are read by
                // CommonWebActivity to load and title the page.
                Intent i = new Intent(categoriesFragment.getActivity(), CommonWebActivity.class);
                i.putExtra("extra_info", item.contentUrl);
                i.putExtra("extra_title", item.title);
                i.putExtra("extra_content_type", item.contentType);
                // getActivity() returns null once the fragment is detached, so this only works
                // while the fragment is attached.
                categoriesFragment.getActivity().startActivity(i);
    }
}
