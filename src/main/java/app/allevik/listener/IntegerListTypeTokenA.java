/*
 * Gson type token that captures ArrayList<Integer>, so JSON can be read into a list of integers
 * despite type erasure.
 */
package app.allevik.listener;

import com.vallabex.zdeerhealthy.monitor.allevik.activity.AssessmentResultsActivity;

import java.util.ArrayList;

/**
 * Integer列表类型令牌A
 */
public class IntegerListTypeTokenA extends com.google.gson.reflect.TypeToken<ArrayList<Integer>> {

    public IntegerListTypeTokenA(AssessmentResultsActivity resultsActivity) {
    }
}
