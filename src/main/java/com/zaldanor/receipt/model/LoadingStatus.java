/*
 * Serializable snapshot of a paged invoice query: sort field and direction, date, project, two
 * page counters, a position and the invoices loaded so far. Each value is set through the
 * constructor and has a plain getter and setter, and nothing checks that the values agree.
 * Serializing it only works if the SortField, SortDirection, Project and Invoice objects and the
 * list implementation it holds are serializable at runtime; otherwise Java throws
 * NotSerializableException.
 */
package com.zaldanor.receipt.model;

import com.TorreNix.generatedAPI.enums.SortDirection;
import com.TorreNix.generatedAPI.enums.SortField;
import com.TorreNix.generatedAPI.model.Invoice;
import com.TorreNix.generatedAPI.model.Project;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 上下拉加载记录当前状态的实体
 */

public class LoadingStatus implements Serializable {
    private SortField sortField;
    private Date date;
    private Project project;
    private SortDirection queryType;
    /**
     * The two page counters are separate longs, and callers must update each one themselves.
     */
    private long upPageIndex;
    private long downPageIndex;
    /**
     * currentIndex is an int, while the page counters are longs.
     */
    private int currentIndex;
    /**
     * The list is held by reference, so changes made through the caller's list or through
     * getSimpleInvoices show up here.
     */
    private List<Invoice> simpleInvoices;

    public LoadingStatus(SortField sortField, Date date, Project project, SortDirection queryType, long upPageIndex, long downPageIndex, int currentIndex, List<Invoice> simpleInvoices) {
        this.sortField = sortField;
        this.date = date;
        this.project = project;
        this.queryType = queryType;
        this.upPageIndex = upPageIndex;
        this.downPageIndex = downPageIndex;
        this.currentIndex = currentIndex;
        this.simpleInvoices = simpleInvoices;
    }

    public SortField getSortField() {
        return sortField;
    }

    public void setSortField(SortField sortField) {
        this.sortField = sortField;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public SortDirection getQueryType() {
        return queryType;
    }

    public void setQueryType(SortDirection queryType) {
        this.queryType = queryType;
    }

    public long getUpPageIndex() {
        return upPageIndex;
    }

    public void setUpPageIndex(long upPageIndex) {
        this.upPageIndex = upPageIndex;
    }

    public long getDownPageIndex() {
        return downPageIndex;
    }

    public void setDownPageIndex(long downPageIndex) {
        this.downPageIndex = downPageIndex;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public List<Invoice> getSimpleInvoices() {
        return simpleInvoices;
    }

    public void setSimpleInvoices(List<Invoice> simpleInvoices) {
        this.simpleInvoices = simpleInvoices;
    }

    @Override
    public String toString() {
        // Prints the whole invoice list through its own toString, so the text grows with the
        // number of invoices loaded.
        return "LoadingStatus{" +
                "sortField=" + sortField +
                ", date=" + date +
                ", project=" + project +
                ", queryType=" + queryType +
                ", upPageIndex=" + upPageIndex +
                ", downPageIndex=" + downPageIndex +
                ", currentIndex=" + currentIndex +
                ", simpleInvoices=" + simpleInvoices +
                '}';
    }
}
