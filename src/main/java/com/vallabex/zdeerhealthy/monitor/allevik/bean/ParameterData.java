/*
 * Holds five String values under fixed positional names. Each can be reached directly as a public
 * field or through a matching getter and setter. All start null, and no accessor transforms or
 * checks a value.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.bean;

public class ParameterData {

    /**
     * The field names start with a capital letter while the accessors use getParameter1 style
     * names, so code that reads fields by name must use the capitalised form.
     */
    public String Parameter1;
    public String Parameter2;
    public String Parameter3;
    public String Parameter4;
    public String Parameter5;

    public String getParameter1() {
        return Parameter1;
    }

    public String getParameter2() {
        return Parameter2;
    }

    public String getParameter3() {
        return Parameter3;
    }

    public String getParameter4() {
        return Parameter4;
    }

    public String getParameter5() {
        return Parameter5;
    }

    public void setParameter1(String Parameter1) {
        this.Parameter1 = Parameter1;
    }

    public void setParameter2(String Parameter2) {
        this.Parameter2 = Parameter2;
    }

    public void setParameter3(String Parameter3) {
        this.Parameter3 = Parameter3;
    }

    public void setParameter4(String Parameter4) {
        this.Parameter4 = Parameter4;
    }

    public void setParameter5(String Parameter5) {
        this.Parameter5 = Parameter5;
    }

    /**
     * Quotes each value, so an unset field appears as 'null'.
     */
    @Override
    public String toString() {
        return "ParameterData{" +
                "Parameter1='" + Parameter1 + '\'' +
                ", Parameter2='" + Parameter2 + '\'' +
                ", Parameter3='" + Parameter3 + '\'' +
                ", Parameter4='" + Parameter4 + '\'' +
                ", Parameter5='" + Parameter5 + '\'' +
                '}';
    }
}
