/*
 * Subclasses UploadHighListServiceBase without overriding anything and nests IntentBuilder_, whose
 * intents name this exact subclass rather than the base as the service to start.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.serivce;

import android.content.Context;

import app.oxygen.sync.UploadHighListServiceBase;
import org.androidannotations.api.builder.ServiceIntentBuilder;


public final class UploadHighListService_ extends UploadHighListServiceBase
{
  public static final int DEFAULT_FLAG = 0;

  public static class IntentBuilder_ extends ServiceIntentBuilder<IntentBuilder_>
  {
    public IntentBuilder_(Context context)
    {
      super(context, UploadHighListService_.class);
    }
  }
}
