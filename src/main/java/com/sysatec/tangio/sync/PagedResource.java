/*
 * Holds one page of a paged item list. Alongside the items it keeps URIs for this page and for the
 * first, previous and next pages, plus item and page counts. Package-level fields hold the paging
 * and sort settings. Nothing here computes or checks anything: every value is set from outside,
 * and no rule ties the counts, page numbers and item list together.
 */
package com.sysatec.tangio.sync;

import java.util.List;

public class PagedResource<T> {

    /**
     * Nothing in this class applies this value; a new instance has itemsPerPage 0 until the setter
     * is called.
     */
    public static final int DEFAULT_ITEMS_PER_PAGE = 50;
    /**
     * Equals the name of the itemsPerPage field below.
     */
    public static final String FIELD_ITEMS_PER_PAGE = "itemsPerPage";

    private String uri;
    private String firstPageUri;
    private String previousPageUri;
    private String nextPageUri;
    /**
     * numberOfItems and totalNumberOfItems are ints and read 0 when unset, while numberOfPages and
     * pageNumber are Integer and read null, so unknown and zero stay distinct.
     */
    private int numberOfItems;
    private int totalNumberOfItems;
    private Integer numberOfPages;
    private Integer pageNumber;
    /**
     * Stored and returned exactly as given, with no copy made here; it reads null until setItems
     * is called.
     */
    private List<T> items;
    /**
     * These fields and their accessors are package-private, so only code in
     * com.sysatec.tangio.sync can read or set them.
     */
    int currentPageFirstItemNumber;
    /**
     * No check keeps this at or above currentPageFirstItemNumber.
     */
    int currentPageLastItemNumber;
    int itemsPerPage;
    /**
     * Both sort fields can be set at the same time; nothing here makes them exclusive or gives one
     * priority.
     */
    String sortAscendingBy;
    String sortDescendingBy;

    public String getFirstPageUri() {
        return firstPageUri;
    }

    public void setFirstPageUri(String firstPageUri) {
        this.firstPageUri = firstPageUri;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public String getNextPageUri() {
        return nextPageUri;
    }

    public void setNextPageUri(String nextPageUri) {
        this.nextPageUri = nextPageUri;
    }

    public int getNumberOfItems() {
        return numberOfItems;
    }

    public void setNumberOfItems(int numberOfItems) {
        this.numberOfItems = numberOfItems;
    }

    /**
     * Can return null; unboxing the result straight into an int would throw NullPointerException.
     */
    public Integer getNumberOfPages() {
        return numberOfPages;
    }

    public void setNumberOfPages(Integer numberOfPages) {
        this.numberOfPages = numberOfPages;
    }

    /**
     * Also nullable for the same reason, and nothing checks it against numberOfPages.
     */
    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getPreviousPageUri() {
        return previousPageUri;
    }

    public void setPreviousPageUri(String previousPageUri) {
        this.previousPageUri = previousPageUri;
    }

    public int getTotalNumberOfItems() {
        return totalNumberOfItems;
    }

    public void setTotalNumberOfItems(int totalNumberOfItems) {
        this.totalNumberOfItems = totalNumberOfItems;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    int getCurrentPageFirstItemNumber() {
        return currentPageFirstItemNumber;
    }

    void setCurrentPageFirstItemNumber(int currentPageFirstItemNumber) {
        this.currentPageFirstItemNumber = currentPageFirstItemNumber;
    }

    int getCurrentPageLastItemNumber() {
        return currentPageLastItemNumber;
    }

    void setCurrentPageLastItemNumber(int currentPageLastItemNumber) {
        this.currentPageLastItemNumber = currentPageLastItemNumber;
    }

    int getItemsPerPage() {
        return itemsPerPage;
    }

    void setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    String getSortAscendingBy() {
        return sortAscendingBy;
    }

    void setSortAscendingBy(String sortAscendingBy) {
        this.sortAscendingBy = sortAscendingBy;
    }

    String getSortDescendingBy() {
        return sortDescendingBy;
    }

    void setSortDescendingBy(String sortDescendingBy) {
        this.sortDescendingBy = sortDescendingBy;
    }
}
