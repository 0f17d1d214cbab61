/*
 * Holds a single int value and copies itself through a shallow clone, returning itself if cloning
 * fails.
 */
package app.health.model;

// 값 클래스
public class ValueBean implements Cloneable {
    public int value = 0;

    // 복제
    @Override
    public Object clone() {
        ValueBean boj = null;
        try {
            boj = (ValueBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            boj = this;
        }
        return boj;
    }
}
