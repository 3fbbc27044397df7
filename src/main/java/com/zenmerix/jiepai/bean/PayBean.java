/*
 * Payment order reply: a result code plus a nested data object with the out_trade_no order number.
 */
package com.zenmerix.jiepai.bean;

public class PayBean {
    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * Matches the nested data object of the reply by field name.
     */
    public static class Data {
        private String out_trade_no;

        public String getOut_trade_no() {
            return out_trade_no;
        }
    }
}
