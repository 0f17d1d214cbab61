/*
 * Holds a total, completed and undone counts, a double ratio and a list of Stages. Stages is a
 * non-static inner class, so each instance needs an enclosing PlanListDetailsInfo.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.bean;

import java.util.List;

public class PlanListDetailsInfo {

    public int treatmentTotal;
    public int completeNumber;
    public int undoneNumber;
    public double completeRatio;
    public List<Stages> stages;


    public class Stages{

        public int stageStats;
        public String stageNamesTime;
    }
}
