/*
 * Adds an exercise duration, split into hours and minutes, to the time and date kept by TestMdoel.
 */
package com.example.haier.talkdog.category;

public class StrenuousExercise extends TestMdoel {
    private int exerciseMinute;
    private int exerciseHour;

    public StrenuousExercise() {
    }

    /**
     * exerciseMinute comes before exerciseHour here, the reverse of the getter order, so swapping
     * these two int arguments at a call site still compiles.
     */
    public StrenuousExercise(int hour,int minute,int year,int month,int day,int exerciseMinute,int exerciseHour) {
        super(hour,minute,year,month,day);
        this.exerciseMinute = exerciseMinute;
        this.exerciseHour = exerciseHour;
    }

    public int getExerciseHour() {
        return exerciseHour;
    }

    public void setExerciseHour(int exerciseHour) {
        this.exerciseHour = exerciseHour;
    }

    public int getExerciseMinute() {
        return exerciseMinute;
    }

    public void setExerciseMinute(int exerciseMinute) {
        this.exerciseMinute = exerciseMinute;
    }

    @Override
    public String toString() {
        // Prints only the two exercise fields; the inherited time and date values do not appear.
        return "StrenuousExercise{" +
                "exerciseHour=" + exerciseHour +
                ", exerciseMinute=" + exerciseMinute +
                '}';
    }

}
