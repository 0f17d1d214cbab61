/*
 * Plain value holder that is filled through its setters and read through its public fields; each
 * setter only stores the reference, so a null or empty column stays as given.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.bean;

/**
 * One row of the oxygen knowledge table: the texts of its four columns.
 */
public class OxygenContext {

    public String context1;
    public String context2;
    public String context3;
    public String context4;

    public void setContext1(String context1) {
        this.context1 = context1;
    }

    public void setContext2(String context2) {
        this.context2 = context2;
    }

    public void setContext3(String context3) {
        this.context3 = context3;
    }

    public void setContext4(String context4) {
        this.context4 = context4;
    }
}
