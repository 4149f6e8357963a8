/*
 * Holds one product row as four strings with a getter and a setter each, read by
 * PackageGridAdapterMobile.
 */
package com.ixlenor.mobile.Classes;

/**
 * One product of the client's account: its name, registration date, next due date and billing cycle.
 */
public class PackageGridClass {

    String package_name;
    /**
     * Dates stay as the text received, with no parsing or format check here, so any ordering by
     * date must use parsed values.
     */
    String reg_date;
    String next_due_date;
    String billing_cycle;

    public String getPackage_name() {
        return package_name;
    }

    public String getReg_date() {
        return reg_date;
    }

    public String getNext_due_date() {
        return next_due_date;
    }

    public String getBilling_cycle() {
        return billing_cycle;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public void setNext_due_date(String next_due_date) {
        this.next_due_date = next_due_date;
    }

    public void setBilling_cycle(String billing_cycle) {
        this.billing_cycle = billing_cycle;
    }
}
