/*
 * Decodes packets received over BLE, choosing the handling by the first byte, and turns them into
 * TranslationInfo, SleepMorning and ExerciseMorning records. A live translation packet is stored
 * at once. History translation, sleep and exercise packets are buffered in instance lists until an
 * end packet writes all three lists to the database and clears them. The syncStage field tracks a
 * sync that runs exercise, then sleep, then history packets, then the end packet; each step
 * forward sends a text broadcast plus a numeric state broadcast. Because buffers and stages live
 * in fields, one instance must receive every packet of a sync.
 */
package com.example.haier.talkdog.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.example.haier.talkdog.category.CommonExercise;
import com.example.haier.talkdog.category.DeepSleep;
import com.example.haier.talkdog.category.ExerciseEvening;
import com.example.haier.talkdog.category.ExerciseMorning;
import com.example.haier.talkdog.category.ShallowSleep;
import com.example.haier.talkdog.category.SleepEvening;
import com.example.haier.talkdog.category.SleepMorning;
import com.example.haier.talkdog.category.StrenuousExercise;
import com.example.haier.talkdog.category.TranslationInfo;

import java.util.ArrayList;
import java.util.List;

public class DealWithBLE {
    private TranslationInfo translationInfo;
    /**
     * Buffered history translation records from 0x07 packets, written to the database and cleared
     * only by a 0x08 packet.
     */
    private List<TranslationInfo> list = new ArrayList<>();
    /**
     * Completed sleep days, each added only after its second frame arrives; saved and cleared on
     * 0x08.
     */
    private List<SleepMorning> sleepList = new ArrayList<>();
    /**
     * Completed exercise days, each added only after its second frame arrives; saved and cleared
     * on 0x08.
     */
    private List<ExerciseMorning> exerciseList = new ArrayList<>();
    private CommonExercise commonExercise;
    private StrenuousExercise strenuousExercise;
    private SleepEvening sleepEvening;
    private ExerciseEvening exerciseEvening;
    private DeepSleep deepSleep;
    private ShallowSleep shallowSleep;

    /**
     * The sleep day being filled; it must stay set between its first and second frame.
     */
    private SleepMorning sleepMorning;
    private ExerciseMorning exerciseMorning;
    private int num;
    private int number;
    /**
     * Running count of history records, used only in the log line.
     */
    private int numel;
    /**
     * 1 means the next 0x05 or 0x03 packet starts a new day, and 2 means it completes that day.
     * Both packet types share this field, so a day's two frames must arrive back to back with no
     * packet of the other type between them.
     */
    private int dayFramePart=1;
    /**
     * Sync progress: 1 before sleep data, 2 after the first sleep packet, 3 after the first
     * history packet. An exercise packet or the end packet puts it back to 1.
     */
    private int syncStage=1;


    /**
     * Reads a byte as unsigned, so a byte of -56 gives 200.
     */
    public int getint(byte by) {
        return 0xff & by;

    }

    /**
     * Text of the latest live translation. deal returns it for every packet type, so it is null
     * until a 0x01 packet arrives and afterwards repeats the last one.
     */
    private String word = null;


    /**
     * Handles one packet and returns the latest live translation text. A first byte matching no
     * case changes nothing. The database and preferences helpers are set up on every call, before
     * any case inserts or stores.
     */
    public String deal(byte[] bytes, Context context) {
        LiteOrmDBUtil.createDb(context, "translation");
        SharePerfencesHelper.Create(context, "User");
        switch (bytes[0]) {
            case 0x01:
                translationInfo = new TranslationInfo();
                // Byte 1, read unsigned, picks the text and byte 2 is kept as the mood. The
                // timestamp is the phone's current time, not a time sent by the device.
                translationInfo.setData(VoiceChoice.choose(getint(bytes[1])));
                translationInfo.setMood(bytes[2]);
                translationInfo.setYear(GetTime.getYear());
                translationInfo.setMonth(GetTime.getMonth());
                translationInfo.setDay(GetTime.getDay());
                translationInfo.setHour(GetTime.getHour());
                translationInfo.setMinute(GetTime.getMinute());
                LiteOrmDBUtil.insert(translationInfo);
                word = translationInfo.getData();
                break;
            case 0x07:
                    // Only the first history packet of a sync, arriving in stage 2, announces the
                    // finished sleep data with state 4; later history packets skip this.
                    if (syncStage==2){
                        upBroadcast(context, "睡眠数据获取成功");
                        upAnsyBroadcast(context,4);
                        syncStage=3;
                    }
                int yue = bytes[1];
                int nian = GetTime.getYear();
                // The device sends only month and day, so a month later than the current one is
                // taken as last year. In month 2, a record for month 12 gets the previous year.
                if (yue > GetTime.getMonth())
                    nian--;
                int ri = bytes[2];
                Log.i("tag7", nian + "-" + bytes[1] + "-" + bytes[2]);
                // Five records per packet, at i = 2, 5, 8, 11 and 14. Each reads the hour at i+1,
                // the minute at i+2 and the code at i+3, so the last uses bytes 15 to 17 and the
                // packet needs at least 18 bytes. All five share the month and day from bytes 1
                // and 2.
                for (int i = 2; i < 17; i = i + 3) {

                    if (bytes[i] <= 0) {
                        number = getint(bytes[i]);
                    } else {
                        number = bytes[i];
                    }
                    numel++;

                    TranslationInfo historyInfo = new TranslationInfo();
                    historyInfo.setData(VoiceChoice.choose(getint(bytes[i + 3])));
                    // The same unsigned code picks both the text and, through setmood, the mood
                    // band.
                    historyInfo.setMood(setmood(getint(bytes[i + 3])));

                    Log.i("tag", " 第" + numel + "条数据" + nian + "-" + yue + "-" + ri);
                    historyInfo.setYear(nian);
                    historyInfo.setMonth(yue);
                    historyInfo.setDay(ri);
                    historyInfo.setHour(bytes[i + 1]);
                    historyInfo.setMinute(bytes[i + 2]);
                    if (historyInfo != null) {
                        // Buffered only; nothing reaches the database until a 0x08 packet.
                        list.add(historyInfo);
                        Log.i("tag", list.size() + "jjj");
                    }
                }
                break;
            case 0x08:
                // End of sync: at stage 3 this announces the finished history data with state 5
                // and resets the stage.
                if (syncStage==3){
                    upBroadcast(context, "翻译数据获取成功");
                    upAnsyBroadcast(context,5);
                    syncStage=1;
                }
                Log.i("tag",list.size()+"jjj"+sleepList.size()+"ooo"+exerciseList.size());

               // All three buffers are written and then cleared, so the next sync starts empty.
               // The closing broadcasts go out on every end packet, and state 1 is the value left
               // stored.
               LiteOrmDBUtil.insertAll(sleepList);
                LiteOrmDBUtil.insertAll(exerciseList);
                LiteOrmDBUtil.insertAll(list);
                sleepList.clear();
                exerciseList.clear();
                list.clear();

                upBroadcast(context, "数据保存成功");
                upAnsyBroadcast(context,1);
                break;
            case 0x05:
                    // The first sleep packet after exercise data, arriving in stage 1, announces
                    // the finished exercise data with state 3 and moves to stage 2.
                    if (syncStage==1){
                        upBroadcast(context, "运动数据获取成功");
                        upAnsyBroadcast(context,3);
                        syncStage=2;
                    }
                    Log.i("tag1",dayFramePart+"3333");
                    // Reads bytes 0 to 19, so every sleep packet must be at least 20 bytes long.
                    Log.i("tag外围收到", bytes[0] + " " + bytes[1] + " " + bytes[2] + " " + bytes[3] + bytes[3] + bytes[4] + bytes[5] + bytes[6] + bytes[7]
                            + bytes[8] + bytes[9] + bytes[10] + bytes[11] + bytes[12] + bytes[13] + bytes[14] + bytes[15] + bytes[16]
                            + bytes[17] + bytes[18] + bytes[19]);
                    // First frame: month and day come from bytes 1 and 2, with the same
                    // previous-year rule as history data, then hours 0 to 14 from bytes 3 to 17.
                    if (dayFramePart == 1) {
                        sleepMorning = new SleepMorning();
                        if(bytes[1]>GetTime.getMonth())
                            sleepMorning.setYear(GetTime.getYear() - 1);
                        else
                            sleepMorning.setYear(GetTime.getYear());
                        sleepMorning.setMonth(bytes[1]);
                        sleepMorning.setDay(bytes[2]);
                        Log.i("tag1", GetTime.getYear() + "-" + bytes[1] + "-" + bytes[2]);
                        sleepMorning.setZero(bytes[3]);
                        sleepMorning.setOne(bytes[4]);
                        sleepMorning.setTwo(bytes[5]);
                        sleepMorning.setThree(bytes[6]);
                        sleepMorning.setFour(bytes[7]);
                        sleepMorning.setFive(bytes[8]);
                        sleepMorning.setSix(bytes[9]);
                        sleepMorning.setSeven(bytes[10]);
                        sleepMorning.setEight(bytes[11]);
                        sleepMorning.setNine(bytes[12]);
                        sleepMorning.setTen(bytes[13]);
                        sleepMorning.setEleven(bytes[14]);
                        sleepMorning.setTwelvw(bytes[15]);
                        sleepMorning.setThirteen(bytes[16]);
                        sleepMorning.setFourteen(bytes[17]);
                        dayFramePart++;

                    } else if (dayFramePart == 2) {
                        // Second frame: hours 15 to 23 come from bytes 4 to 12. Only now is the
                        // day added to the buffer and the frame counter reset.
                        Log.i("tag", dayFramePart + "");
                        sleepMorning.setFifteen(bytes[4]);
                        sleepMorning.setSixteen(bytes[5]);
                        sleepMorning.setSeventeen(bytes[6]);
                        sleepMorning.setEightteen(bytes[7]);
                        sleepMorning.setNineteen(bytes[8]);
                        sleepMorning.setTwenty(bytes[9]);
                        sleepMorning.setTwenty_one(bytes[10]);
                        sleepMorning.setTwenty_two(bytes[11]);
                        sleepMorning.setTwenty_three(bytes[12]);
                        dayFramePart = 1;
                        sleepList.add(sleepMorning);
                    }

                break;

            case 0x03:
                    // An exercise packet always puts the sync back at stage 1, so the next sleep
                    // packet announces that exercise data is done.
                    syncStage=1;
                    Log.i("tag外围收到", bytes[0] + " " + bytes[1] + " " + bytes[2] + " " + bytes[3] + bytes[3] + bytes[4] + bytes[5] + bytes[6] + bytes[7]
                            + bytes[8] + bytes[9] + bytes[10] + bytes[11] + bytes[12] + bytes[13] + bytes[14] + bytes[15] + bytes[16]
                            + bytes[17] + bytes[18] + bytes[19]);
                    // First frame uses the same layout as sleep data: hours 0 to 14 in bytes 3 to
                    // 17.
                    if (dayFramePart == 1) {
                        exerciseMorning = new ExerciseMorning();
                        if(bytes[1]>GetTime.getMonth())
                            exerciseMorning.setYear(GetTime.getYear() - 1);
                        else
                            exerciseMorning.setYear((GetTime.getYear()));
                        exerciseMorning.setMonth(bytes[1]);
                        exerciseMorning.setDay(bytes[2]);
                        Log.i("tag3", GetTime.getYear() + "-" + bytes[1] + "-" + bytes[2]);
                        exerciseMorning.setZero(bytes[3]);
                        exerciseMorning.setOne(bytes[4]);
                        exerciseMorning.setTwo(bytes[5]);
                        exerciseMorning.setThree(bytes[6]);
                        exerciseMorning.setFour(bytes[7]);
                        exerciseMorning.setFive(bytes[8]);
                        exerciseMorning.setSix(bytes[9]);
                        exerciseMorning.setSeven(bytes[10]);
                        exerciseMorning.setEight(bytes[11]);
                        exerciseMorning.setNine(bytes[12]);
                        exerciseMorning.setTen(bytes[13]);
                        exerciseMorning.setEleven(bytes[14]);
                        exerciseMorning.setTwelvw(bytes[15]);
                        exerciseMorning.setThirteen(bytes[16]);
                        exerciseMorning.setFourteen(bytes[17]);
                        dayFramePart++;
                        Log.i("tag1", dayFramePart + "000");
                    } else if (dayFramePart == 2) {
                        Log.i("tag1", dayFramePart + "1111");
                        // In exercise data the second frame's hours 15 to 23 sit one byte earlier
                        // than in sleep data, in bytes 3 to 11.
                        exerciseMorning.setFifteen(bytes[3]);
                        exerciseMorning.setSixteen(bytes[4]);
                        exerciseMorning.setSeventeen(bytes[5]);
                        exerciseMorning.setEightteen(bytes[6]);
                        exerciseMorning.setNineteen(bytes[7]);
                        exerciseMorning.setTwenty(bytes[8]);
                        exerciseMorning.setTwenty_one(bytes[9]);
                        exerciseMorning.setTwenty_two(bytes[10]);
                        exerciseMorning.setTwenty_three(bytes[11]);
                        dayFramePart = 1;
                        Log.i("tag1", dayFramePart + "222");
                        exerciseList.add(exerciseMorning);
                    }
                break;
        }
        return word;
    }

    /**
     * Sends a status text under the extra "synchronization" with the synchronizalsucceed action,
     * for any registered receiver.
     */
    private void upBroadcast(Context context, String str) {
        Intent intent = new Intent();
        intent.putExtra("synchronization", str);
        intent.setAction("com.talkdog.action.synchronizalsucceed");
        context.sendBroadcast(intent);
    }

    /**
     * Keeps the latest sync state number in preferences under asynStaute and broadcasts the same
     * number under the extra "state".
     */
    private void upAnsyBroadcast(Context context,int i){
        SharePerfencesHelper.putInt("asynStaute",i);
        Intent intent = new Intent();
        intent.putExtra("state",i);
        intent.setAction("com.talkdog.action.asynNum");
        context.sendBroadcast(intent);
    }

    /**
     * Maps an unsigned code from 0 to 255 to a mood band from 0 to 5: below 31 gives 0, 31–74
     * gives 1, 75–112 gives 2, 113–139 gives 3, 140–171 gives 4, and 172 or more gives 5. For
     * example, 100 gives 2. Negative input keeps the default 0.
     */
    private byte setmood(int a) {
        byte m = 0;
        if (a >= 0 && a < 31)
            m = 0;
        if (a >= 31 && a < 75)
            m = 1;
        if (a >= 75 && a < 113)
            m = 2;
        if (a >= 113 && a < 140)
            m = 3;
        if (a >= 140 && a < 172)
            m = 4;
        if (a >= 172)
            m = 5;
        return m;
    }

}
