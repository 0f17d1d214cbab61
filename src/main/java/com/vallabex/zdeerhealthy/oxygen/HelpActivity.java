/*
 * Shows the help screen: it loads the help layout, adds a back button and sets the help title,
 * with no event bus.
 */
package com.vallabex.zdeerhealthy.oxygen;

import android.os.Bundle;

import com.alderel.base.TopBaseActivity;
import com.pmx.pfhealthly.R;

/**
 * 帮助
 */
public class HelpActivity extends TopBaseActivity {

  @Override
  public boolean usesEventBus() {
    return false;
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_help);
    showBackButton();
    showTitle(getString(R.string.app__help));
  }
}
