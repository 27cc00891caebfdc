/*
 * Plain holder for one order: nine String fields, each with a getter and setter that store the
 * value unchanged. Nothing is parsed or checked, so every field is null until its setter is
 * called.
 */
package com.calderen.grassbusiness.bean;

/**
 * One order row. amount is in cents; express_no is null until the order ships.
 */
public class OrderBean {
    private String id;
    /**
     * Cents as text: "12345" stands for 123.45 once a caller parses it and divides by 100.
     */
    private String amount;
    private String created_at;
    /**
     * Null before shipping, so code that shows the tracking number has to treat null as the
     * not-yet-shipped case.
     */
    private String express_no;
    private String express_type;
    private String image;
    private String machine_type;
    private String order_name;
    private String order_sn;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getExpress_no() {
        return express_no;
    }

    public void setExpress_no(String express_no) {
        this.express_no = express_no;
    }

    public String getExpress_type() {
        return express_type;
    }

    public void setExpress_type(String express_type) {
        this.express_type = express_type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMachine_type() {
        return machine_type;
    }

    public void setMachine_type(String machine_type) {
        this.machine_type = machine_type;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }
}
