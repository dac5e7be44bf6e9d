/*
 * Holds one receipt record (id, names, message, receipt text and time, receiver details) as plain
 * strings with no defaults, so every getter returns null until its setter runs. Nothing here
 * validates or converts the values; they are stored and returned exactly as given.
 */
package com.sylarel.enplus.ui.model.bean;

public class ModelReciptItemBean {

    private String id;

    private String name;

    private String message;

    private String receipt;

    private String receiverName;

    private String receiptTime;

    private String receiptName;

    private String receiverUserLogo;    //执行人头像

    public ModelReciptItemBean() {
    }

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    /**
     * Kept as a string, so no parsing or format check is applied to the time value.
     */
    public String getReceiptTime() {
        return receiptTime;
    }

    public void setReceiptTime(String receiptTime) {
        this.receiptTime = receiptTime;
    }

    public String getReceiptName() {
        return receiptName;
    }

    public void setReceiptName(String receiptName) {
        this.receiptName = receiptName;
    }

    public String getReceiverUserLogo() {
        return receiverUserLogo;
    }

    public void setReceiverUserLogo(String receiverUserLogo) {
        this.receiverUserLogo = receiverUserLogo;
    }

    @Override
    public String toString() {
        // Wraps every field in single quotes, so a null shows as 'null' rather than empty; for
        // example id null and name "x" give ModelReciptItemBean{id='null', name='x', followed by
        // the other six fields in declaration order.
        return "ModelReciptItemBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", message='" + message + '\'' +
                ", receipt='" + receipt + '\'' +
                ", receiverName='" + receiverName + '\'' +
                ", receiptTime='" + receiptTime + '\'' +
                ", receiptName='" + receiptName + '\'' +
                ", receiverUserLogo='" + receiverUserLogo + '\'' +
                '}';
    }
}
