/*
 * Sets up the chart screen. It inflates the layout, takes the scrolling line view from the chart,
 * empties it and fills it with identical data pairs, then hides the contraction trace.
 */
package com.alderel.fhrchart;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alderel.fhrchart.view.ADCyviTixChart;
import com.alderel.fhrchart.view.FHRAndTocoScrollLineView;
import com.pmx.pfhealthly.R;

public class MainActivity extends AppCompatActivity {

    public ADCyviTixChart chartView;
    public FHRAndTocoScrollLineView lineView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fhrchart_activity_main);
        chartView = findViewById(R.id.aDCyviTixChart);

        if (chartView != null) {
            lineView = chartView.getLineView();

            lineView.clearData();
            lineView.requestLayout();
        }

        // Adds 60 * 12 = 720 copies of the pair (150, 60) to the line view.
        for (int i = 0; i < 60 * 12; i++) {
            lineView.addData(150, 60);
        }
        chartView.setHaveToco(false);
    }
}
