package app.allevik.listener;

import com.vallabex.zdeerhealthy.monitor.allevik.activity.AssessmentResultsActivity;

import java.util.ArrayList;

/**
 * Integer列表类型令牌A
 */
public class IntegerListTypeTokenA extends d.j.b.c0.a_2<ArrayList<Integer>> {

    public IntegerListTypeTokenA(AssessmentResultsActivity resultsActivity) {
    }
}
