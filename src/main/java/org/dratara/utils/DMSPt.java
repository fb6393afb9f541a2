/*
 * Holds one angle as whole degrees, whole minutes and fractional seconds plus a side flag, all set
 * once by the constructor and only read back, since no setter exists.
 */
package org.dratara.utils;

public class DMSPt {
    private int degree;
    private int minute;
    private double second;

    /**
     * The only constructor always assigns this, so callers never see the field default.
     */
    private boolean isEastOrNorth; //default; false.

    public DMSPt(int degree, int minute, double second, boolean isEastOrNorth) {
        this.degree = degree;
        this.minute = minute;
        this.second = second;
        this.isEastOrNorth = isEastOrNorth;
    }

    public int getDegree() {
        return degree;
    }

    public int getMinute() {
        return minute;
    }

    public double getSecond() {
        return second;
    }

    public boolean isEastOrNorth() {
        return isEastOrNorth;
    }
}
