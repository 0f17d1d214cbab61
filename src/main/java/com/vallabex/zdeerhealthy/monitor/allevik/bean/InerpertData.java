/*
 * Holds four description texts, exposed both as public fields and through getters and setters,
 * which read and write the same fields, so either path sees the other's changes.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.bean;

/*
描述
	  处方描述1234
 */

public class InerpertData {

    public String inerpert1;
    public String inerpert2;
    public String inerpert3;
    public String inerpert4;


    public String getInerpert1() {
        return inerpert1;
    }

    public String getInerpert2() {
        return inerpert2;
    }

    public String getInerpert3() {
        return inerpert3;
    }

    public String getInerpert4() {
        return inerpert4;
    }

    public void setInerpert1(String inerpert1) {
        this.inerpert1 = inerpert1;
    }

    public void setInerpert2(String inerpert2) {
        this.inerpert2 = inerpert2;
    }

    public void setInerpert3(String inerpert3) {
        this.inerpert3 = inerpert3;
    }

    public void setInerpert4(String inerpert4) {
        this.inerpert4 = inerpert4;
    }

    /**
     * Prints all four fields, showing null for any that were never set.
     */
    @Override
    public String toString() {
        return "InerpertData{" +
                "inerpert1='" + inerpert1 + '\'' +
                ", inerpert2='" + inerpert2 + '\'' +
                ", inerpert3='" + inerpert3 + '\'' +
                ", inerpert4='" + inerpert4 + '\'' +
                '}';
    }
}
