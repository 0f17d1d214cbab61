package com.vallabex.zdeerhealthy.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pmx.pfhealthly.R;

import h.a.a.d.c_2;

import org.androidannotations.api.builder.PostActivityStarter;

public final class DebugSettingActivity_ extends DebugSettingActivity
    implements h.a.a.d.a_2, h.a.a.d.b_2 {

  public final c_2 viewNotifier = new c_2();

  @Override
  public <T extends View> T i(int id) {
    return z().e(id);
  }

  @Override
  public void n(h.a.a.d.a_2 finder) {
    View view_tv_text01 = finder.i(R.id.tv_text01);
    View view_tv_formal = finder.i(R.id.tv_formal);
    View view_tv_text02 = finder.i(R.id.tv_text02);
    View view_tv_text03 = finder.i(R.id.tv_text03);
    if (view_tv_text01 != null) {
      view_tv_text01.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          DebugSettingActivity_.this.onDebugItemClick(view);
        }
      });
    }
    if (view_tv_formal != null) {
      view_tv_formal.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          DebugSettingActivity_.this.onDebugItemClick(view);
        }
      });
    }
    if (view_tv_text02 != null) {
      view_tv_text02.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          DebugSettingActivity_.this.onDebugItemClick(view);
        }
      });
    }
    if (view_tv_text03 != null) {
      view_tv_text03.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          DebugSettingActivity_.this.onDebugItemClick(view);
        }
      });
    }
    titleText.setVisibility(View.VISIBLE);
    titleText.setText("接口环境切换");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    c_2 previousNotifier = c_2.b;
    c_2.b = viewNotifier;
    c_2.b(this);
    super.onCreate(savedInstanceState);
    c_2.b = previousNotifier;
    setContentView(R.layout.activity_debug_setting);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    z().w(view, params);
    viewNotifier.a(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewNotifier.a(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewNotifier.a(this);
  }

  public static class IntentBuilder_ extends h.a.a.c.a_2<IntentBuilder_> {

    public IntentBuilder_(Context context) {
      super(context, DebugSettingActivity_.class);
    }

    @Override
    public PostActivityStarter b(int requestCode) {
      Context context_ = a;
      if (context_ instanceof Activity) {
        Activity activity_ = (Activity) context_;
        Intent intent_ = this.b_4;
        activity_.startActivityForResult(intent_, requestCode, null);
      } else {
        context_.startActivity(this.b_4);
      }
      return new PostActivityStarter(a);
    }
  }
}
