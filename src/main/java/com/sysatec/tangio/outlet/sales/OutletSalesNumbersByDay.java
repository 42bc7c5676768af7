/*
 * Holds four aggregated sales totals: today, yesterday, this month and all sales so far. Each COL_
 * constant is a string equal to the name of its field, which makes it usable as a column alias
 * when a query reads the totals.
 */
package com.sysatec.tangio.outlet.sales;

public class OutletSalesNumbersByDay {

    /**
     * Each constant matches its field name, so an alias and its field stay aligned only if both
     * are renamed together.
     */
    public static final String COL_TOTAL_SALES_FOR_TODAY = "totalSalesForToday";
    public static final String COL_TOTAL_SALES_FOR_YESTERDAY = "totalSalesForYesterday";
    public static final String COL_TOTAL_SALES_SO_FAR = "totalSalesSoFar";
    public static final String COL_TOTAL_SALES_FOR_THIS_MONTH = "totalSalesForThisMonth";

    /**
     * The totals are boxed Doubles, so a missing total stays null instead of reading as zero.
     */
    private Double totalSalesForToday;
    private Double totalSalesForYesterday;
    private Double totalSalesSoFar;
    private Double totalSalesForThisMonth;

    public Double getTotalSalesForToday() {
        return totalSalesForToday;
    }

    public void setTotalSalesForToday(Double totalSalesForToday) {
        this.totalSalesForToday = totalSalesForToday;
    }

    public Double getTotalSalesForYesterday() {
        return totalSalesForYesterday;
    }

    public void setTotalSalesForYesterday(Double totalSalesForYesterday) {
        this.totalSalesForYesterday = totalSalesForYesterday;
    }

    public Double getTotalSalesSoFar() {
        return totalSalesSoFar;
    }

    public void setTotalSalesSoFar(Double totalSalesSoFar) {
        this.totalSalesSoFar = totalSalesSoFar;
    }

    public Double getTotalSalesForThisMonth() {
        return totalSalesForThisMonth;
    }

    public void setTotalSalesForThisMonth(Double totalSalesForThisMonth) {
        this.totalSalesForThisMonth = totalSalesForThisMonth;
    }
}
