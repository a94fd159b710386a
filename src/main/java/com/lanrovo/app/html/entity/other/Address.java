/*
 * Mutable holder for one delivery address: recipient, phone, region text and street detail, all
 * filled together by the constructor and changeable through the setters.
 */
package com.lanrovo.app.html.entity.other;

/**
 * description:收货地址
 */
public class Address {

    private String name;//收件人
    private String phone;//手机号
    /**
     * Province, city and district are kept together in one string, separate from the street line
     * held in address.
     */
    private String addArea;//省市区
    private String address;//详细地址

    /**
     * No validation; any argument may be null or empty and is stored exactly as given.
     */
    public Address(String name, String phone, String addArea, String address) {
        this.name = name;
        this.phone = phone;
        this.addArea = addArea;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddArea() {
        return addArea;
    }

    public void setAddArea(String addArea) {
        this.addArea = addArea;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
