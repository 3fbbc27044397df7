/*
 * Payment state reply holding a result code and a message, both as text.
 */
package com.zenmerix.jiepai.bean;

public class PayStateBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
