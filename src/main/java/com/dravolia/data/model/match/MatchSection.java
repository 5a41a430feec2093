/*
 * Describes one section of a match listing as delivered in JSON: its type, titles in Arabic and
 * English, display settings and the FootballMatch items it holds. Gson binds each field to its
 * snake_case key, and all fields are boxed, so absent keys read as null. The class only stores
 * these settings. Nothing here applies max_items, filter_value or sort_by to the items list, so
 * whoever renders the section must apply them.
 */
package com.dravolia.data.model.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchSection {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("section_type")
    @Expose
    private String sectionType;

    @SerializedName("title_ar")
    @Expose
    private String titleAr;

    @SerializedName("title_en")
    @Expose
    private String titleEn;

    /**
     * Kept exactly as received. The size of items is not checked against it, so the list may be
     * longer.
     */
    @SerializedName("max_items")
    @Expose
    private Integer maxItems;

    @SerializedName("filter_value")
    @Expose
    private String filterValue;

    @SerializedName("sort_by")
    @Expose
    private String sortBy;

    /**
     * show_league and show_channel are read as Integer, not Boolean. A caller comparing them must
     * handle null from an absent key before unboxing.
     */
    @SerializedName("show_league")
    @Expose
    private Integer showLeague;

    @SerializedName("show_channel")
    @Expose
    private Integer showChannel;

    @SerializedName("items")
    @Expose
    private List<FootballMatch> items;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSectionType() {
        return sectionType;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    public String getTitleAr() {
        return titleAr;
    }

    public void setTitleAr(String titleAr) {
        this.titleAr = titleAr;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public Integer getMaxItems() {
        return maxItems;
    }

    public void setMaxItems(Integer maxItems) {
        this.maxItems = maxItems;
    }

    public String getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(String filterValue) {
        this.filterValue = filterValue;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public Integer getShowLeague() {
        return showLeague;
    }

    public void setShowLeague(Integer showLeague) {
        this.showLeague = showLeague;
    }

    public Integer getShowChannel() {
        return showChannel;
    }

    public void setShowChannel(Integer showChannel) {
        this.showChannel = showChannel;
    }

    public List<FootballMatch> getItems() {
        return items;
    }

    public void setItems(List<FootballMatch> items) {
        this.items = items;
    }
}
