/*
 * Base response type holding an integer status code, which Result extends.
 */
package com.alderel.bean;

public class Info {

    public int code;

    public Info() {
    }

}
