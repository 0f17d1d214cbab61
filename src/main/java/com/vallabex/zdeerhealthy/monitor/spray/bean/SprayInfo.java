/*
 * One spray session saved by ORMLite, tagged with the user who owns it. The list adapter reads
 * endTime in seconds, and it passes timeLong to a millisecond formatter.
 */
package com.vallabex.zdeerhealthy.monitor.spray.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import app.UserSession;

@DatabaseTable
public class SprayInfo {

	@DatabaseField(generatedId = true)
	public int id;
	// 数据归属于哪个用户
	@DatabaseField
	public int user_id;

    @DatabaseField
    public long endTime;
    @DatabaseField
    public int timeLong;
    @DatabaseField
    public int sprayMode;
    @DatabaseField
    public int spraySpeed;

    /**
     * ORMLite needs the no-argument constructor to build objects from query rows.
     */
    public SprayInfo(){
    }
    /**
     * The owner is taken from the session at construction time, so records built before a user
     * switch keep the earlier user id.
     */
    public SprayInfo(long endTime, int timeLong,int sprayMode, int spraySpeed){
        this.user_id = UserSession.getInstance().getUserId();
        this.endTime= endTime;
        this.timeLong=timeLong;
        this.sprayMode=sprayMode;
        this.spraySpeed=spraySpeed;
    }

    /**
     * user_id is left out of the text.
     */
    @Override
    public String toString() {
        return "SprayInfo{" +
                "id=" + id +
                ", endTime=" + endTime +
                ", timeLong=" + timeLong +
                ", sprayMode=" + sprayMode +
                ", spraySpeed=" + spraySpeed +
                '}';
    }
}
