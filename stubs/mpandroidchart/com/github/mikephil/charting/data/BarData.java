// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.BarData): the data sets a bar chart shows.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BarData {

    private final List<BarDataSet> dataSets;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = Collections.unmodifiableList(Arrays.asList(dataSets.clone()));
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }
}
