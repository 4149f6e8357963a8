package com.ixlenor.mobile.Classes;

/**
 * One product of the client's account. The product list stores its name, registration date, next
 * due date and billing cycle in these four fields.
 */
public class PackageGridClass {

    String package_name;
    String postal_code;
    String country;
    String last_login;

    public String getPackage_name() {
        return package_name;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public String getCountry() {
        return country;
    }

    public String getLast_login() {
        return last_login;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLast_login(String last_login) {
        this.last_login = last_login;
    }
}
