/*
 * Holds recognised invoice data. It has one public words_result field, whose nested type gives
 * each recognised item as a public String. There are no accessors, so callers read and write the
 * fields directly and must check words_result for null.
 */
package com.ralmezo.apptzj.bean;

public class InvoiceRecResult {

    public WordsResultBean words_result;

    /**
     * Static, so it can be created without an InvoiceRecResult instance. Field names keep their
     * exact case because name-based parsers match them as written.
     */
    public static class WordsResultBean {

        public String MachineCode;
        public String InvoiceType;
        public String NoteDrawer;
        public String CheckCode;
        public String InvoiceTypeOrg;
        public String PurchaserName;
        public String Province;
        /**
         * Amounts, tax and dates are all text here and need parsing before use.
         */
        public String TotalAmount;
        public String City;
        public String InvoiceDate;
        public String SheetNum;
        public String SellerRegisterNum;
        public String SellerName;
        public String SellerBank;
        public String TotalTax;
        public String PurchaserAddress;
        public String AmountInFiguers;
        public String SellerAddress;
        public String Agent;
        public String InvoiceNum;
        public String PurchaserRegisterNum;
        public String Payee;
        public String PurchaserBank;
        public String Checker;
        public String AmountInWords;
        public String InvoiceCodeConfirm;
        public String Remarks;
        public String InvoiceCode;
        public String InvoiceNumConfirm;
        public String Password;
    }
}
