/*
 * Tick callback for the monitor fragment; each run forwards to updateHeartData and holds only a
 * final reference to the fragment.
 */
package cyvitix.listener;

import app.util.TickListener;

import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrMoniterFragment;

public class UpdateRunnable implements TickListener{
        public final FhrMoniterFragment fragment;
        public UpdateRunnable(FhrMoniterFragment moniterFragment){
                fragment = moniterFragment;
        }
        @Override
        public void run() {
                fragment.updateHeartData();
        }
}
