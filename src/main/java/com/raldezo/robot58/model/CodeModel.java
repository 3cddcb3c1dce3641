/*
 * A mutable holder for one timed step: four angles and a speed. copy returns a separate instance,
 * so editing the copy leaves the original unchanged.
 */
package com.raldezo.robot58.model;

/**
 * One timed action: four angles from -90 to 90 and the speed, its duration in ms.
 */
public class CodeModel {
    private int code1;
    private int code2;
    private int code3;
    private int code4;
    private int speed;

    public int getCode1() {
        return code1;
    }

    public void setCode1(int code1) {
        this.code1 = code1;
    }

    public int getCode2() {
        return code2;
    }

    public void setCode2(int code2) {
        this.code2 = code2;
    }

    public int getCode3() {
        return code3;
    }

    public void setCode3(int code3) {
        this.code3 = code3;
    }

    public int getCode4() {
        return code4;
    }

    public void setCode4(int code4) {
        this.code4 = code4;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * All five fields are ints, so copying them field by field gives a full, independent copy.
     */
    public CodeModel copy() {
        CodeModel copy = new CodeModel();
        copy.code1 = code1;
        copy.code2 = code2;
        copy.code3 = code3;
        copy.code4 = code4;
        copy.speed = speed;
        return copy;
    }
}
