/*
 * Shows an image and a message for a failed or empty load, inflating its content into itself once
 * and choosing the message from a LoadState.
 */
package com.vallabex.zdeerhealthy.oxygen.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pmx.pfhealthly.R;

import app.message.state.LoadState;

/**
 * 异常显示view
 */

public class ErrorView extends LinearLayout{

	/**
	 * Set by create and read by setView to look up strings, so setView relies on create having run
	 * first.
	 */
	public static Context appContext;
	public ImageView errorImage;
	public TextView errorInfo;
	/**
	 * Keeps the layout from being inflated a second time if onFinishInflate runs again.
	 */
	public boolean inflated = false;

	@Override
	public void onFinishInflate() {
		if (!inflated) {
			inflated = true;
			inflate(getContext(), R.layout.layout_unusual, this);
			errorImage = (ImageView) findViewById(R.id.iv_error_img);
			errorInfo = (TextView) findViewById(R.id.tv_error_info);
			RelativeLayout rll = (RelativeLayout) findViewById(R.id.ll_bg);
		}
		super.onFinishInflate();
	}

	public ErrorView(Context context) {
		super(context);
	}

	/**
	 * Inflates the content right away, because a view built in code does not get onFinishInflate
	 * from the framework.
	 */
	public static ErrorView create(Context context) {
		ErrorView.appContext = context;
		ErrorView errorView = new ErrorView(appContext);
		errorView.onFinishInflate();
		return errorView;
	}

	/**
	 * 展示不同状态的数据
	 *
	 */
	public void setView(LoadState loadState) {

		// NoData also shows the message and NoDataText hides the image; any other state returns,
		// leaving the view as it was.
		if (loadState == LoadState.NetWork) {
			errorInfo.setText(appContext.getString(R.string.network_abnormality));
		}else if (loadState == LoadState.NoData) {
			errorInfo.setVisibility(VISIBLE);
			errorInfo.setText(appContext.getString(R.string.no_data));
		}else if (loadState == LoadState.NoDataText) {
			errorImage.setVisibility(GONE);
			errorInfo.setText(appContext.getString(R.string.pelvic_floor_No_records));
		}else{
			return;
		}
	}

}
