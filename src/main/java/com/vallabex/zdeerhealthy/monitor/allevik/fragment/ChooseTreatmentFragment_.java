/*
 * Subclass of ChooseTreatmentFragment that keeps the inflated root view for id lookups. onCreate
 * installs its own notifier around super.onCreate without registering a listener, and
 * onViewCreated fires that notifier. Views are bound in the superclass's onCreateView, whose
 * result is stored here; internalFindViewById returns null once onDestroyView clears the root.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("all")
public final class ChooseTreatmentFragment_ extends ChooseTreatmentFragment
        implements HasViews
  {

    public View rootView;

    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    @Override
    public void onCreate(
    			android.os.Bundle savedInstanceState) {
        OnViewChangedNotifier tmp = OnViewChangedNotifier.replaceNotifier(this.viewBinder);

        super.onCreate(savedInstanceState);
        
        OnViewChangedNotifier.replaceNotifier(tmp);
    }

    @Override
    public View onCreateView(
	            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        this.viewBinder.notifyViewChanged(this);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
    }
    
    @Override
    public <T extends View> T internalFindViewById(int id) {
    	return (this.rootView == null)?
    				null
    				:((T)(this.rootView.findViewById(id)));
    }
}
