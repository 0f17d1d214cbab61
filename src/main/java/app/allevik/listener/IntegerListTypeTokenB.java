/*
 * Second Gson type token for ArrayList<Integer>, letting JSON arrays be deserialized as integer
 * lists despite erasure.
 */
package app.allevik.listener;

import com.vallabex.zdeerhealthy.monitor.allevik.activity.AssessmentResultsActivity;

import java.util.ArrayList;

/**
 * Integer列表类型令牌B
 */
public class IntegerListTypeTokenB extends com.google.gson.reflect.TypeToken<ArrayList<Integer>> {

    public IntegerListTypeTokenB(AssessmentResultsActivity resultsActivity) {
    }
}
