/*
 * Shows per-product sales quantities for today or for the current month as a bar chart, with two
 * tabs that switch between the two ranges. onViewCreated configures the chart axes and then starts
 * the daily load. Each tab click marks its tab as selected and asks the presenter to load, and the
 * presenter later calls setData on the main thread with the result. setData turns each product
 * with nonzero sales into a bar with its own colour and a matching custom legend entry. Both tab
 * handlers share selected_flag, so clicking the tab that is already selected does nothing.
 */
package com.sysatec.tangio.dashboard;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.Utils;
import com.sysatec.tangio.common.ui.BaseFragment;
import com.sysatec.tangio.outlet.OutletProductSalesQuantityDTO;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DashboardFragment extends BaseFragment<DashboardView, DashboardPresenter> implements DashboardView {


    /**
     * These are the values of selected_flag. It starts at 0, which matches neither, so the first
     * load call is not skipped.
     */
    private static final int DAILY_FLAG = 1, MONTHLY_FLAG = 2;
    private int selected_flag = 0;

    @Inject
    DashboardPresenter dashboardPresenter;
    @BindView(R.id.dash_board_chart)
    BarChart barChart;

    @BindView(R.id.dash_board_month)
    TextView monthly;

    @BindView(R.id.dash_board_today)
    TextView daily;

    /**
     * Kept between loads. Each load method clears it before asking the presenter, and setData
     * clears it again before appending to it.
     */
    private ArrayList<BarEntry> barEntries=new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.dashboard_fragment;
    }

    @Override
    protected void injectDependencies() {
        getApplicationComponent().inject(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Touch, drag and scale are turned off, so the chart is display-only.
        barChart.setDescription(null);
        barChart.setScaleEnabled(false);
        barChart.setTouchEnabled(false);
        barChart.setDragEnabled(false);

        YAxis leftAxis = barChart.getAxis(YAxis.AxisDependency.LEFT);


        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // X labels are hidden because bars are told apart by colour through the legend, not by
        // axis position.
        xAxis.setDrawLabels(false);


        final YAxis rightAxis = barChart.getAxis(YAxis.AxisDependency.RIGHT);
        rightAxis.setEnabled(false);


        leftAxis.setEnabled(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLimitLinesBehindData(true);
        // The Y axis starts at zero, and its labels are truncated to whole numbers by the
        // formatter below, so 2.5 shows as 2.
        leftAxis.setAxisMinValue(0f);
        leftAxis.setDrawZeroLine(true);

        leftAxis.setValueFormatter((value, yAxis) -> String.valueOf((int) value));


        // Passing the daily TextView acts like a tab click; the handler does not use its view
        // argument.
        loadDailyData(daily);

    }

    @NonNull
    @Override
    public DashboardPresenter createPresenter() {
        // Returns the injected field, so injection must have run before createPresenter is called;
        // otherwise this returns null.
        return dashboardPresenter;
    }

    @Override
    public void setData(List<OutletProductSalesQuantityDTO> outletProductSalesQuantityList) {
        // A null or empty list only redraws the chart, and the previous chart data is not
        // replaced.
        if (outletProductSalesQuantityList != null && !outletProductSalesQuantityList.isEmpty()) {

            // The array is sized to the whole list, but only the first i slots are filled, because
            // products with zero sales are skipped.
            final int[] colors = new int[outletProductSalesQuantityList.size()];
            int max=0;

            List<String> colorsPalettes= Utils.getBasicColorPalette();

            Map<String,String> colorsToProductF=new LinkedHashMap<>();
            List<LegendEntry> customLabels = new ArrayList<>();

            // position of the next bar; products with zero sales get no bar
            int i = 0;
            barEntries.clear();
            for (OutletProductSalesQuantityDTO outletProductSalesQuantity : outletProductSalesQuantityList) {

                if(outletProductSalesQuantity.getSalesQuantity().doubleValue() == 0)
                    continue;

                // The axis maximum is the largest quantity plus one, truncated. Quantities 3 and
                // 5.5 give max(4, 6) = 6, which leaves headroom above the tallest bar.
                max=Math.max(max, (int) (outletProductSalesQuantity.getSalesQuantity().doubleValue()+1));

                // Bar x is the running index, not the position in the input list, so quantities
                // [3, 0, 5.5] put bars at x = 0 and x = 1.
                barEntries.add(new BarEntry(i,outletProductSalesQuantity.getSalesQuantity().floatValue(),outletProductSalesQuantity.getProductName()));

                // Bars up to the palette size take palette colours in order. Each later bar mixes
                // the previous bar's colour with the colour at the middle of the map; with a
                // palette of 10 and distinct product uuids, bar 10 mixes the colours of bars 9 and
                // 5.
                if(i<colorsPalettes.size()){
                    colors[i] = Color.parseColor(colorsPalettes.get(i));
                    // Colours are recorded per product uuid so that the mixing branch can look up
                    // earlier colours by insertion order.
                    colorsToProductF.put(outletProductSalesQuantity.getProductUuid(),colorsPalettes.get(i));
                }else{
                    String color1=colorsToProductF.values().toArray()[i-1].toString();
                    String color2=colorsToProductF.values().toArray()[colorsToProductF.size()/2].toString();
                    colors[i] = Color.parseColor(Utils.combineColor(color1,color2));
                    colorsToProductF.put(outletProductSalesQuantity.getProductUuid(),Utils.combineColor(colorsToProductF.values().toArray()[i-1].toString(),colorsToProductF.values().toArray()[colorsToProductF.size()/2].toString()));
                }



                // The legend is custom so that each entry carries the product name and exactly its
                // bar's colour; NaN form size and line width fall back to the legend defaults.
                customLabels.add(new LegendEntry(outletProductSalesQuantity.getProductName(),Legend.LegendForm.SQUARE,Float.NaN,Float.NaN,null,colors[i]));

                i++;
            }
            // This is false when every product had zero sales, and then the chart is only redrawn.
            if(barEntries!=null && !barEntries.isEmpty()){


                BarDataSet barDataSet = new BarDataSet(barEntries, getString(R.string.dashboard_bar_entries_label));

                barDataSet.setColors(colors);
                // Divides by the display density to turn the pixel dimension back into the
                // density-independent size that setValueTextSize takes.
                barDataSet.setValueTextSize(getResources().getDimension(R.dimen.bar_chart_value_text_size) / getResources().getDisplayMetrics().density);
                barDataSet.setDrawValues(true);

                barDataSet.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> String.valueOf((int) value));

                Legend legend = barChart.getLegend();
                legend.setEnabled(true);
                legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
                legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
                legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
                legend.setDrawInside(false);
                legend.setForm(Legend.LegendForm.SQUARE);
                legend.setWordWrapEnabled(true);
                legend.setMaxSizePercent(0.8f);
                legend.setYEntrySpace(getResources().getDimension(R.dimen.bar_chart_yaxis_legend_spacing));
                legend.setXEntrySpace(getResources().getDimension(R.dimen.bar_chart_xaxis_legend_spacing));
                legend.setCustom(customLabels);

                BarData barData = new BarData(barDataSet);
                // A granularity of 1 stops the axis from labelling fractional steps, which matches
                // the integer formatter.
                barChart.getAxisLeft().setGranularity(1.0f);
                barChart.getAxisLeft().setGranularityEnabled(true);
                barChart.getAxisLeft().setAxisMaximum(max);
                barChart.setData(barData);
                // Fitting the bars pads the x range so the outer bars are not cut off at the chart
                // edges.
                barChart.setFitBars(true);
                barChart.invalidate();
            }else if(barChart!=null){
                barChart.invalidate();
            }
        }else if(barChart!=null){
            barChart.invalidate();
        }

    }

    @OnClick(R.id.dash_board_today)
    public void loadDailyData(View view){


        // Clicking the tab that is already active returns early and avoids a duplicate load.
        if(selected_flag== DAILY_FLAG)
            return;

        selected_flag= DAILY_FLAG;

        // The tabs are restyled before loading, so the selection is visible while the data is
        // being fetched.
        daily.setBackground(getActivity().getDrawable(R.color.colorPrimaryLight));
        daily.setTextColor(getActivity().getResources().getColor(R.color.white));
        monthly.setBackground(null);
        monthly.setTextColor(getActivity().getResources().getColor(R.color.black));


            // The result arrives later through setData, or through showError if the load fails.
            barEntries.clear();
            dashboardPresenter.loadMyDailySalesForActiveProducts();


    }

    @OnClick(R.id.dash_board_month)
    public void loadMonthlyData(View view){

        // As with the daily tab, re-clicking the active monthly tab is ignored.
        if(selected_flag== MONTHLY_FLAG)
            return;

        selected_flag= MONTHLY_FLAG;

        monthly.setBackground(getActivity().getDrawable(R.color.colorPrimaryLight));
        monthly.setTextColor(getActivity().getResources().getColor(R.color.white));
        daily.setBackground(null);
        daily.setTextColor(getActivity().getResources().getColor(R.color.black));


            barEntries.clear();
            dashboardPresenter.loadMyMonthlySalesForActiveProducts();

    }

}
