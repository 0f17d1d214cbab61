/*
 * Sets the max of the monitor fragment's progress view from a given value. Nothing is done once
 * the hosting activity is null or finishing.
 */
package cyvitix.listener;

import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrMoniterFragment;

public class BangtouProgressRunnable implements  Runnable {
        public final FhrMoniterFragment fragment;
        public final int progress;

        public BangtouProgressRunnable(FhrMoniterFragment moniterActivity, int progress) {
            this.fragment = moniterActivity;
            this.progress = progress;
        }
        @Override
        public void run() {
                if(fragment.activity == null || fragment.activity.isFinishing()){

                    return;

                }
                // A value of 10 sets the max to 9; any other value sets it to the value plus 1, so
                // 4 gives 5.
                if(progress == 10){
                    fragment.progressView.setMax(progress - 1);

                }else{
                    fragment.progressView.setMax(progress + 1);
                }

        }
    }
