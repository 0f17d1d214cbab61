/*
 * Holds a treatment plan with its schedule fields and a list of stage details, each stage carrying
 * timing, up to three pulse width and rate pairs, and its own list of training parameters.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.bean;

import java.util.List;

/**
 * doctor plan server
 *
 */
public class DoctorPlanInfo {

    public int interval;

    public String startPlanTime;

    public int treatmentNum;

    public int treatmentTotal;

    public String NowStageTime;

    public String totalTime;

    public List<PlanDetailsInfo> planDetailsInfos;

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing DoctorPlanInfo,
     * and code outside the class needs an outer instance to create one.
     */
    public class PlanDetailsInfo {
        public int stageStats;  // 阶段状态
        public int riseTime;
        public int fallTime;
        public boolean isFrequencyConversion;
        public int pulseWide1;
        public int stimulateRate1;
        public int pulseWide2;
        public int stimulateRate2;
        public int pulseWide3;
        public int stimulateRate3;
        public String stageName;  //阶段名称
        public String stageTreatmentName;
        public int stimulateTime;
        public int restTime;
        public int loopNumber;
        public int sensorType;
        public List<TrainingParameter> mTrainingParameter;
    }

    /**
     * Also a non-static inner class, with the same need for an enclosing DoctorPlanInfo instance.
     */
    public class TrainingParameter {
        public int actionType;    //动作类型
        public float actionTime;   //  动作时间
        public float amplitude;    //幅值
    }

}
