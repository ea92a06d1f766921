/*
 * Converts symptom lists in place between Chinese display labels and short English keys, with one
 * method for each direction. Each method is a fixed chain of 55 Collections.replaceAll calls. Each
 * pair in translation reverses the matching pair in transform, so running transform and then
 * translation on a list of known labels gives back the original list. Matching is by whole-element
 * equality, never by substring, and entries that match no label pass through untouched.
 */
package com.example.haier.talkdog.utils;

import java.util.Collections;
import java.util.List;

/**
 * Holds no state, so one instance can be shared; both methods change the list they are given and
 * return nothing.
 */
public class TranslationUtils {

    /**
     * Replaces each known Chinese label in symptoms with its English key. Each call scans the
     * whole list and rewrites every equal element, duplicates included, so the method makes 55
     * passes. For example, ["呕吐", "咳嗽", "呕吐", "x"] becomes ["vomiting", "cough", "vomiting", "x"].
     * An empty list is left as is and null elements are never matched. The list must support set,
     * or the first match throws UnsupportedOperationException.
     */
    public void transform(List<String> symptoms) {
        // No output here is an input of a later call, so the order of these calls does not change
        // the result. Any new pair must keep it that way, or an element would be rewritten twice.
        Collections.replaceAll(symptoms,"脱毛或断毛","unhairing");
        Collections.replaceAll(symptoms, "被毛凌乱", "featherM");
        Collections.replaceAll(symptoms,"抓挠皮肤","scratching");
        Collections.replaceAll(symptoms, "出现跳蚤或蚤粪", "flea");
        Collections.replaceAll(symptoms, "皮肤发红或红肿", "skinSwelling");
        Collections.replaceAll(symptoms, "皮肤化脓", "skinFester");
        Collections.replaceAll(symptoms, "皮屑增多", "dander");
        Collections.replaceAll(symptoms, "皮肤缺乏弹性", "inelastic");
        Collections.replaceAll(symptoms, "伤口不易愈合", "wound");
        Collections.replaceAll(symptoms, "出现红斑", "erythema");
        Collections.replaceAll(symptoms, "局部出血", "bleeding");
        Collections.replaceAll(symptoms, "结痂", "scabby");
        Collections.replaceAll(symptoms, "产生水泡或丘疹", "blisters");
        Collections.replaceAll(symptoms, "呕吐", "vomiting");
        Collections.replaceAll(symptoms, "吐白沫", "foaming");
        Collections.replaceAll(symptoms, "咬吃异物", "foreign");
        Collections.replaceAll(symptoms, "容易口渴", "thirsty");
        Collections.replaceAll(symptoms, "食欲反常", "appetite");
        Collections.replaceAll(symptoms, "拉稀", "diarrhea");
        Collections.replaceAll(symptoms, "排便困难", "defecate");
        Collections.replaceAll(symptoms, "尿血或尿液颜色异常", "traces");
        Collections.replaceAll(symptoms, "尿少", "lessUrine");
        Collections.replaceAll(symptoms, "便血", "bloody");
        Collections.replaceAll(symptoms, "尿尿次数增多", "peeIncrease");
        Collections.replaceAll(symptoms, "眼膜发红", "eyeRedness");
        Collections.replaceAll(symptoms, "有泪痕", "tears");
        Collections.replaceAll(symptoms, "眼睛有分泌物", "eyeSecretions");
        Collections.replaceAll(symptoms, "耳朵有分泌物", "earSecretions");
        Collections.replaceAll(symptoms, "鼻子有分泌物", "noseSecretions");
        Collections.replaceAll(symptoms, "容易流泪", "easyTears");
        Collections.replaceAll(symptoms, "患处长有异物", "director");
        Collections.replaceAll(symptoms, "患处有异味", "smell");
        Collections.replaceAll(symptoms, "流口水", "atMouth");
        Collections.replaceAll(symptoms, "齿龈红肿或牙根松动", "swelling");
        Collections.replaceAll(symptoms, "鼻头干燥", "dry");
        // 抓挠患处 maps to scratch, while 抓挠皮肤 above maps to scratching; exact matching keeps the two
        // keys apart.
        Collections.replaceAll(symptoms, "抓挠患处", "scratch");
        Collections.replaceAll(symptoms, "打喷嚏", "sneezing");
        Collections.replaceAll(symptoms, "咳嗽", "cough");
        Collections.replaceAll(symptoms, "嗜睡或疲倦", "drowsiness");
        Collections.replaceAll(symptoms, "狂躁不安", "manic");
        Collections.replaceAll(symptoms, "精神沉郁", "depressed");
        Collections.replaceAll(symptoms, "呻吟", "moaning");
        Collections.replaceAll(symptoms, "发热", "fever");
        Collections.replaceAll(symptoms, "歪头", "crooked");
        Collections.replaceAll(symptoms, "怕光", "afraidL");
        Collections.replaceAll(symptoms, "怕冷", "afraidC");
        Collections.replaceAll(symptoms, "消瘦", "thin");
        Collections.replaceAll(symptoms, "颤抖", "trembling");
        Collections.replaceAll(symptoms, "抽搐", "tic");
        Collections.replaceAll(symptoms, "呼吸困难", "breathing");
        Collections.replaceAll(symptoms, "行走无力", "walk");
        Collections.replaceAll(symptoms, "淋巴结肿大", "lymph");
        Collections.replaceAll(symptoms, "行走不正常", "walkNormal");
        Collections.replaceAll(symptoms, "起立困难或卧地不起", "rise");
        Collections.replaceAll(symptoms, "过度肥胖", "fat");
    }

    /**
     * Reverses transform, turning each English key back into its Chinese label, with the same
     * whole-element matching, in-place update and pass count. Any element equal to a key is
     * translated, even if it did not come from transform, so a list holding "fever" gets 发热 in
     * that slot.
     */
    public void translation(List<String> symptoms) {
        Collections.replaceAll(symptoms, "unhairing", "脱毛或断毛");
        Collections.replaceAll(symptoms, "featherM","被毛凌乱");
        Collections.replaceAll(symptoms, "scratching", "抓挠皮肤");
        Collections.replaceAll(symptoms, "flea", "出现跳蚤或蚤粪");
        Collections.replaceAll(symptoms, "skinSwelling", "皮肤发红或红肿");
        Collections.replaceAll(symptoms, "skinFester", "皮肤化脓");
        Collections.replaceAll(symptoms, "dander", "皮屑增多");
        Collections.replaceAll(symptoms, "inelastic", "皮肤缺乏弹性");
        Collections.replaceAll(symptoms, "wound", "伤口不易愈合");
        Collections.replaceAll(symptoms, "erythema", "出现红斑");
        Collections.replaceAll(symptoms, "bleeding", "局部出血");
        Collections.replaceAll(symptoms, "scabby", "结痂");
        Collections.replaceAll(symptoms, "blisters", "产生水泡或丘疹");
        Collections.replaceAll(symptoms, "vomiting", "呕吐");
        Collections.replaceAll(symptoms, "foaming", "吐白沫");
        Collections.replaceAll(symptoms, "foreign", "咬吃异物");
        Collections.replaceAll(symptoms, "thirsty", "容易口渴");
        Collections.replaceAll(symptoms, "appetite", "食欲反常");
        Collections.replaceAll(symptoms, "diarrhea", "拉稀");
        Collections.replaceAll(symptoms, "defecate", "排便困难");
        Collections.replaceAll(symptoms, "traces", "尿血或尿液颜色异常");
        Collections.replaceAll(symptoms, "lessUrine", "尿少");
        Collections.replaceAll(symptoms, "bloody", "便血");
        Collections.replaceAll(symptoms, "peeIncrease", "尿尿次数增多");
        Collections.replaceAll(symptoms, "eyeRedness", "眼膜发红");
        // tears and easyTears, like walk and walkNormal or swelling and skinSwelling, are distinct
        // keys: an entry "easyTears" is left alone by this call and becomes 容易流泪 only further
        // down.
        Collections.replaceAll(symptoms, "tears", "有泪痕");
        Collections.replaceAll(symptoms, "eyeSecretions", "眼睛有分泌物");
        Collections.replaceAll(symptoms, "earSecretions", "耳朵有分泌物");
        Collections.replaceAll(symptoms, "noseSecretions", "鼻子有分泌物");
        Collections.replaceAll(symptoms, "easyTears", "容易流泪");
        Collections.replaceAll(symptoms, "director", "患处长有异物");
        Collections.replaceAll(symptoms, "smell", "患处有异味");
        Collections.replaceAll(symptoms, "atMouth", "流口水");
        Collections.replaceAll(symptoms, "swelling", "齿龈红肿或牙根松动");
        Collections.replaceAll(symptoms, "dry", "鼻头干燥");
        Collections.replaceAll(symptoms, "scratch", "抓挠患处");
        Collections.replaceAll(symptoms, "sneezing", "打喷嚏");
        Collections.replaceAll(symptoms, "cough", "咳嗽");
        Collections.replaceAll(symptoms, "drowsiness", "嗜睡或疲倦");
        Collections.replaceAll(symptoms, "manic", "狂躁不安");
        Collections.replaceAll(symptoms, "depressed", "精神沉郁");
        Collections.replaceAll(symptoms, "moaning", "呻吟");
        Collections.replaceAll(symptoms, "fever", "发热");
        Collections.replaceAll(symptoms, "crooked", "歪头");
        Collections.replaceAll(symptoms, "afraidL", "怕光");
        Collections.replaceAll(symptoms, "afraidC", "怕冷");
        Collections.replaceAll(symptoms, "thin", "消瘦");
        Collections.replaceAll(symptoms, "trembling", "颤抖");
        Collections.replaceAll(symptoms, "tic", "抽搐");
        Collections.replaceAll(symptoms, "breathing", "呼吸困难");
        Collections.replaceAll(symptoms, "walk", "行走无力");
        Collections.replaceAll(symptoms, "lymph", "淋巴结肿大");
        Collections.replaceAll(symptoms, "walkNormal", "行走不正常");
        Collections.replaceAll(symptoms, "rise", "起立困难或卧地不起");
        // Keys must stay unique across this method; if two pairs shared a key, every such element
        // would take the first label and the round trip would break.
        Collections.replaceAll(symptoms, "fat", "过度肥胖");
    }
}
