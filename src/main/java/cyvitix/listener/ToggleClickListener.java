/*
 * Handles the monitor's toggle button. When fragment.isRecording is true, it opens confirmation
 * dialog 2; otherwise it calls stopAndExit directly.
 */
package cyvitix.listener;

import android.view.View;

import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrMoniterFragment;

public class ToggleClickListener implements View.OnClickListener{
        public final FhrMoniterFragment fragment;
        public ToggleClickListener(FhrMoniterFragment moniterFragment){
                fragment = moniterFragment;
        }

        public void onClick(View v){
                if(fragment.isRecording){
                        fragment.showConfirmDialog(2);
                }else{
                        fragment. stopAndExit();
                }
        }
}
