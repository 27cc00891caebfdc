/*
 * Plain holder for one shop product: five String fields, each read and written through a getter
 * and setter without checks, so all of them start null.
 */
package com.calderen.grassbusiness.bean;

/**
 * One product of the shop grid. price is in cents.
 */
public class ProductBean {
    private String id;
    private String name;
    private String description;
    private String image;
    /**
     * Cents as text: "9900" shows as 99.00 once parsed and divided by 100.
     */
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
