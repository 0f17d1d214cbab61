package com.vallabex.zdeerhealthy.main.activity;

import com.alderel.base.TopBaseActivity;

/**
 * 修改基本信息
 */
public class UpdateBasicInfoAcivity extends TopBaseActivity {
}
