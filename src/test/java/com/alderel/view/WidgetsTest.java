/*
 * Checks two widget rules on freshly built views: how IndicatorProgressBar turns a stage into a
 * percent and a node count, and what MoreChartView.clear does to the lists it was handed.
 */
package com.alderel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vallabex.zdeerhealthy.monitor.allevik.widget.IndicatorProgressBar;
import com.vallabex.zdeerhealthy.monitor.allevik.widget.MoreChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rules the pelvic-floor training screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsTest {

    @Test
    public void trainingProgressMapsTwentyOneStagesToPercentAndNodes() {
        IndicatorProgressBar bar = new IndicatorProgressBar(RuntimeEnvironment.getApplication());
        // Stage 10 of 21 is 47.6 percent, shown as 47%, so the fraction is truncated rather than
        // rounded, while the node view keeps the raw stage 10.
        bar.setProgress(10);
        assertEquals("47%", bar.progressText.getText().toString());
        assertEquals(10, bar.nodeProgressView.progress);
    }

    @Test
    public void clearRestartsTheValueWindowAndConsumesTheShownStandardPoints() {
        MoreChartView chart = new MoreChartView(RuntimeEnvironment.getApplication());
        List<Integer> values = new ArrayList<>(Arrays.asList(5, 6, 7));
        List<Integer> queue = new ArrayList<>(Arrays.asList(1, 2, 3, 4));
        chart.setValue(values);
        // A subList view is passed, so when clear removes the shown points it takes 1 and 2 out of
        // queue itself.
        chart.setMvalueStandard(queue.subList(0, 2));
        chart.clear();
        assertTrue(values.isEmpty());
        assertEquals(Arrays.asList(3, 4), queue);
    }
}
