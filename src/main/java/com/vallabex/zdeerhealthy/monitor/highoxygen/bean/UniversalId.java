/*
 * Holds one public integer id, which is 0 until it is assigned.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.bean;

public class UniversalId {
    public int id;
}
