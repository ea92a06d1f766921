/*
 * Holds one day of per-hour minute counts kept through LiteOrm: an auto-increment id, a date as
 * year, month and day, and 24 int fields from zero (0:00) to twenty_three (23:00). The 24-argument
 * constructor fills the hours in that order and leaves the date to setYear, setMonth and setDay.
 * getAllTime adds up the hours on each call. toString prints the runtime class name, so a subclass
 * reports its own name.
 */
package com.example.haier.talkdog.category;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 一天的睡眠记录：每个小时（0点到23点）各一个分钟数。ExerciseMorning 以同样的结构保存运动记录
 */

public class SleepMorning {

    /**
     * Assigned by the database on insert; it holds 0 on a new object.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    /**
     * Column names year, month and day are used in queries; month is 1-based.
     */
    private int year;
    private int month;
    private int day;

    /**
     * Minutes recorded in each hour of the day, from 0:00 (zero) to 23:00 (twenty_three).
     */
    private int zero;
    /**
     * One int per hour, in clock order; the name of each field, as it stands, is also the stem of
     * its getter and setter.
     */
    private int one;
    private int two;
    private int three;
    private int four;
    private int five;
    private int six;
    private int seven;
    private int eight;
    private int nine;
    private int ten;
    private int eleven;
    /**
     * The 12:00 hour.
     */
    private int twelvw;
    private int thirteen;
    private int fourteen;
    private int fifteen;
    private int sixteen;
    private int seventeen;
    /**
     * The 18:00 hour.
     */
    private int eightteen;
    private int nineteen;
    private int twenty;
    private int twenty_one;
    private int twenty_two;
    private int twenty_three;

    /**
     * Builds an empty record with every hour and date field at 0, for filling through the setters.
     */
    public SleepMorning() {
    }

    /**
     * Parameters run in hour order, the first for 0:00 and the last for 23:00; year, month and day
     * stay 0 until their setters are called.
     */
    public SleepMorning(int zero, int one, int two, int three, int four, int five, int six, int seven, int eight, int nine, int ten, int eleven, int twelvw, int thirteen, int fourteen, int fifteen, int sixteen, int seventeen, int eightteen, int nineteen, int twenty, int twenty_one, int twenty_two, int twenty_three) {
        this.zero = zero;
        this.one = one;
        this.two = two;
        this.three = three;
        this.four = four;
        this.five = five;
        this.six = six;
        this.seven = seven;
        this.eight = eight;
        this.nine = nine;
        this.ten = ten;
        this.eleven = eleven;
        this.twelvw = twelvw;
        this.thirteen = thirteen;
        this.fourteen = fourteen;
        this.fifteen = fifteen;
        this.sixteen = sixteen;
        this.seventeen = seventeen;
        this.eightteen = eightteen;
        this.nineteen = nineteen;
        this.twenty = twenty;
        this.twenty_one = twenty_one;
        this.twenty_two = twenty_two;
        this.twenty_three = twenty_three;
    }

    /**
     * Total minutes of the day: the sum of the 24 hourly values.
     */
    public int getAllTime() {
        // Adds up all 24 fields in int arithmetic, e.g. 30 at zero, 45 at one and 0 elsewhere
        // gives 75. If each hour holds at most 60, the total is at most 1440.
        return zero + one + two + three + four + five
                + six + seven + eight + nine + ten + eleven
                + twelvw + thirteen + fourteen + fifteen + sixteen + seventeen
                + eightteen + nineteen + twenty + twenty_one + twenty_two + twenty_three;
    }

    /**
     * The date is set apart from the hours, after construction, whether the record came from the
     * 24-argument constructor or the empty one.
     */
    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * Each hour has a plain getter and setter pair; zero here means the 0:00 hour, not a default
     * value.
     */
    public int getZero() {
        return zero;
    }

    /**
     * A setter overwrites one hour only. getAllTime reads the live fields on every call, so no
     * stored total goes stale after a change.
     */
    public void setZero(int zero) {
        this.zero = zero;
    }

    public int getOne() {
        return one;
    }

    public void setOne(int one) {
        this.one = one;
    }

    public int getTwo() {
        return two;
    }

    public void setTwo(int two) {
        this.two = two;
    }

    public int getThree() {
        return three;
    }

    public void setThree(int three) {
        this.three = three;
    }

    public int getFour() {
        return four;
    }

    public void setFour(int four) {
        this.four = four;
    }

    public int getFive() {
        return five;
    }

    public void setFive(int five) {
        this.five = five;
    }

    public int getSix() {
        return six;
    }

    public void setSix(int six) {
        this.six = six;
    }

    public int getSeven() {
        return seven;
    }

    public void setSeven(int seven) {
        this.seven = seven;
    }

    public int getEight() {
        return eight;
    }

    public void setEight(int eight) {
        this.eight = eight;
    }

    public int getNine() {
        return nine;
    }

    public void setNine(int nine) {
        this.nine = nine;
    }

    public int getTen() {
        return ten;
    }

    public void setTen(int ten) {
        this.ten = ten;
    }

    public int getEleven() {
        return eleven;
    }

    public void setEleven(int eleven) {
        this.eleven = eleven;
    }

    /**
     * The getter and setter keep the field's name, twelvw, as it stands.
     */
    public int getTwelvw() {
        return twelvw;
    }

    public void setTwelvw(int twelvw) {
        this.twelvw = twelvw;
    }

    public int getThirteen() {
        return thirteen;
    }

    public void setThirteen(int thirteen) {
        this.thirteen = thirteen;
    }

    public int getFourteen() {
        return fourteen;
    }

    public void setFourteen(int fourteen) {
        this.fourteen = fourteen;
    }

    public int getFifteen() {
        return fifteen;
    }

    public void setFifteen(int fifteen) {
        this.fifteen = fifteen;
    }

    public int getSixteen() {
        return sixteen;
    }

    public void setSixteen(int sixteen) {
        this.sixteen = sixteen;
    }

    public int getSeventeen() {
        return seventeen;
    }

    public void setSeventeen(int seventeen) {
        this.seventeen = seventeen;
    }

    /**
     * The getter and setter keep the field's name, eightteen, as it stands.
     */
    public int getEightteen() {
        return eightteen;
    }

    public void setEightteen(int eightteen) {
        this.eightteen = eightteen;
    }

    public int getNineteen() {
        return nineteen;
    }

    public void setNineteen(int nineteen) {
        this.nineteen = nineteen;
    }

    public int getTwenty() {
        return twenty;
    }

    public void setTwenty(int twenty) {
        this.twenty = twenty;
    }

    public int getTwenty_one() {
        return twenty_one;
    }

    public void setTwenty_one(int twenty_one) {
        this.twenty_one = twenty_one;
    }

    public int getTwenty_two() {
        return twenty_two;
    }

    public void setTwenty_two(int twenty_two) {
        this.twenty_two = twenty_two;
    }

    /**
     * The 23:00 hour is the last of the 24 values that getAllTime adds.
     */
    public int getTwenty_three() {
        return twenty_three;
    }

    public void setTwenty_three(int twenty_three) {
        this.twenty_three = twenty_three;
    }

    @Override
    public String toString() {
        // Uses getClass().getSimpleName() instead of a fixed name, so a subclass prints its own
        // class name. The fields follow in declaration order: id, date, then hours 0:00 to 23:00.
        return getClass().getSimpleName() + "{" +
                "id=" + id +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", zero=" + zero +
                ", one=" + one +
                ", two=" + two +
                ", three=" + three +
                ", four=" + four +
                ", five=" + five +
                ", six=" + six +
                ", seven=" + seven +
                ", eight=" + eight +
                ", nine=" + nine +
                ", ten=" + ten +
                ", eleven=" + eleven +
                ", twelvw=" + twelvw +
                ", thirteen=" + thirteen +
                ", fourteen=" + fourteen +
                ", fifteen=" + fifteen +
                ", sixteen=" + sixteen +
                ", seventeen=" + seventeen +
                ", eightteen=" + eightteen +
                ", nineteen=" + nineteen +
                ", twenty=" + twenty +
                ", twenty_one=" + twenty_one +
                ", twenty_two=" + twenty_two +
                ", twenty_three=" + twenty_three +
                '}';
    }
}
