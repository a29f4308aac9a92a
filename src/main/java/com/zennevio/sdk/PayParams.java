/*
 * Carries one order's fields as the game fills them in. There are no checks, so any field left
 * unset reads as null, or 0.0 for price. A pay call reading these fields gets exactly what was
 * set.
 */
package com.zennevio.sdk;

/**
 * An order as the game hands it to C4Platform.pay.
 */
public class PayParams {
    private String orderId;
    private String productId;
    private String productName;
    private String productDesc;
    private String serverId;
    private String serverName;
    private String extra;
    /**
     * price is a double, so amounts carry binary rounding: 0.1 + 0.2 gives 0.30000000000000004,
     * not 0.3. Code converting it to minor units such as cents needs to round rather than
     * truncate.
     */
    private double price;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String currency;

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductDesc() { return productDesc; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getServerName() { return serverName; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getRoleLevel() { return roleLevel; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
}
