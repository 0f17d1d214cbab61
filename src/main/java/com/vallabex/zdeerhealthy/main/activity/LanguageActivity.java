/*
 * Language screen base with the event bus turned off; its list view and adapter are public fields
 * so the subclass can assign them once the layout is set.
 */
package com.vallabex.zdeerhealthy.main.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.alderel.base.TopBaseActivity;
import com.vallabex.zdeerhealthy.main.adapter.MyLanguageAdapter;

public class LanguageActivity extends TopBaseActivity {

    @Override
    public boolean usesEventBus() {
        return false;
    }

    public ListView listView;
    public MyLanguageAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
}
