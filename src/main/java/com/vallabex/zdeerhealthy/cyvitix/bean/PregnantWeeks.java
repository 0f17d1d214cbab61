/*
 * Holds one pregnancy-week entry as public fields: id, week label, week time text, overdue flag
 * and keynote text. toString prints every field, with the string fields quoted, for logging.
 */
package com.vallabex.zdeerhealthy.cyvitix.bean;

public class PregnantWeeks {

    public int id;
    public String Weeks;
    public String WeeksTime;
    public boolean isOverdue;
    public String Keynote;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PregnantWeeks{");
        sb.append("id=").append(id);
        sb.append(", Weeks='").append(Weeks).append('\'');
        sb.append(", WeeksTime='").append(WeeksTime).append('\'');
        sb.append(", isOverdue=").append(isOverdue);
        sb.append(", Keynote='").append(Keynote).append('\'');
        return sb.append('}').toString();
    }
}
