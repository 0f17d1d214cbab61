/*
 * Builds treatment-choice pages whose count and titles come from one of three string-resource id
 * tables, chosen by pageType: 0 or 2 select the main table, 3 the extra table, and any other value
 * the secondary table. Each page is a new fragment told its index. Creating it also resets a
 * per-page preference to 0.
 */
package app.allevik.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;


import app.media.AlleVikTables;
import app.util.PrefsUtil;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.ChooseTreatmentFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class ChooseTreatmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Set at construction; getCount and getPageTitle must branch on it the same way.
     */
    public int pageType;
    public Context context;

    public ChooseTreatmentPagerAdapter(FragmentManager fm,
                                       int type,
                                       Context context) {
        super(fm);
        pageType = type;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (pageType == 0 || pageType == 2) {
            return AlleVikTables.treatmentTitleIds.length;
        } else if (pageType == 3) {
            return AlleVikTables.extraTreatmentTitleIds.length;
        } else {
            return AlleVikTables.secondaryTreatmentTitleIds.length;
        }
    }

    /**
     * Must use the same table as getCount(), or position can go out of range.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Example: with pageType 3 and position 1, the title is the string resource at
        // extraTreatmentTitleIds[1].
        Resources resources = context.getResources();
        if (pageType == 0 || pageType == 2) {
            return resources.getString(AlleVikTables.treatmentTitleIds[position]);
        } else if (pageType == 3) {
            return resources.getString(AlleVikTables.extraTreatmentTitleIds[position]);
        } else {
            return resources.getString(AlleVikTables.secondaryTreatmentTitleIds[position]);
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new ChooseTreatmentFragment();
        Bundle args = new Bundle();
        // The fragment receives only its index under "PageTitle", not the title text.
        args.putInt("PageTitle", position);
        // The key joins position and type, so page 2 of type 3 writes "2-3" = 0. Each page of each
        // type keeps its own entry, reset whenever that page's fragment is created.
        PrefsUtil.putIntPref(context, position + "-" + pageType, 0);
        fragment.setArguments(args);
        return fragment;
    }
}
