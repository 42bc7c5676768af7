/*
 * Holds one page of a paged pull response: the entity name, the items of that page as raw field
 * maps, links to this page and to the first, previous and next pages, and item and page counts. It
 * only carries data, with a getter and setter per field and no checks between them.
 */
package com.sysatec.tangio.sync.pull;

import java.util.List;
import java.util.Map;

public class PullResult {
    private String entityName;
    private String firstPageUri;
    /**
     * Each item is left as a name-to-value map; nothing here turns it into an entity.
     */
    private List<Map<String,Object>> items;
    private String nextPageUri;
    /**
     * numberOfItems and totalNumberOfItems are primitives and read 0 when never set, while
     * numberOfPages and pageNumber are Integer and stay null.
     */
    private int numberOfItems;
    private Integer numberOfPages;
    private Integer pageNumber;
    private String previousPageUri;
    private int totalNumberOfItems;
    private String uri;

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getFirstPageUri() {
        return firstPageUri;
    }

    public void setFirstPageUri(String firstPageUri) {
        this.firstPageUri = firstPageUri;
    }

    public List<Map<String, Object>> getItems() {
        return items;
    }

    public void setItems(List<Map<String, Object>> items) {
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

    public Integer getNumberOfPages() {
        return numberOfPages;
    }

    public void setNumberOfPages(Integer numberOfPages) {
        this.numberOfPages = numberOfPages;
    }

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

}
