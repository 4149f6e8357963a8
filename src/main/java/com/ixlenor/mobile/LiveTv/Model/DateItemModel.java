package com.ixlenor.mobile.LiveTv.Model;

/**
 * One day of the schedule: date is "MMMM dd" and year is "yyyy".
 */
public class DateItemModel {

    String date;
    String year;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
