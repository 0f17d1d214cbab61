/*
 * Serves as the base for bottom-anchored dialogs. The constructor applies the myDialogAnimation
 * style. onCreate sets the subclass's layout from getLayoutId and then calls setupWindow, so
 * subclasses call super.onCreate before their findViewById lookups.
 */
package com.vallabex.zdeerhealthy.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import com.pmx.pfhealthly.R;

/**
 * 分享弹框Dialog基类
 */
public abstract class ShareBaseDialog extends Dialog {

	public ShareBaseDialog(Context context) {
		super(context, R.style.myDialogAnimation);
	}

	/**
	 * 布局
	 * @return R.layout.xxx
	 */
    public abstract int getLayoutId();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before setupWindow runs and before subclasses look up
		// views.
		setContentView(getLayoutId());
		setupWindow();
	}
	
	/**
	 * 设置Window相关
	 */
	public void setupWindow(){
		Display d = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// Stretches the window to the display width and pins it to the bottom; subclasses may
		// override this.
		p.width = d.getWidth();
		p.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(p);
	}
	
}
