/*
 * Mutable order record. Product name, description, id, price and order id are public fields with
 * setters.
 */
package com.zennevio.sdk.verify;

/** The order that C4Pay hands to the pay plugin. */
public class C4PayInfo {
    public String productName;
    public String description;
    public String productId;
    public double price;
    public String orderId;
    /**
     * The only private field, reached through its setter and getter. Its content is whatever the
     * caller sets.
     */
    private String extras;

    public void setProductName(String productName) { this.productName = productName; }
    public void setDescription(String description) { this.description = description; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setPrice(double price) { this.price = price; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public void setExtras(String extras) { this.extras = extras; }
    public String getExtras() { return extras; }
}
