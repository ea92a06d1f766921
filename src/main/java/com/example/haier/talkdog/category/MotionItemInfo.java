/*
 * Stand-alone record of one motion with four string fields, the same shape as each body-part entry
 * in Mdoel.DataEntity, plus a toString for logging.
 */
package com.example.haier.talkdog.category;

public class MotionItemInfo {
    private String motion_id;
    private String status;
    private String result;
    private String apparatus;

    public void setMotion_id(String motion_id) {
        this.motion_id = motion_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setApparatus(String apparatus) {
        this.apparatus = apparatus;
    }

    public String getMotion_id() {

        return motion_id;
    }

    public String getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }

    public String getApparatus() {
        return apparatus;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a null field prints as 'null' and reads the same
        // as the literal text null.
        return "MotionItemInfo{" +
                "motion_id='" + motion_id + '\'' +
                ", status='" + status + '\'' +
                ", result='" + result + '\'' +
                ", apparatus='" + apparatus + '\'' +
                '}';
    }
}
