package com.example.haier.talkdog.utils;

import java.util.Collections;
import java.util.List;

/**
 * Maps symptom labels between Chinese display text and English keys. Each pair must appear in both
 * methods, reversed, or a round trip loses it.
 */
public class TranslationUtils {

    /**
     * Rewrites the list in place from Chinese to English. Only whole elements equal to a label
     * change, never substrings. Every duplicate changes, while null and unknown elements stay as
     * they are. For example, ["呕吐", "呕吐", "x"] becomes ["vomiting", "vomiting", "x"]. An element
     * is set only on a match, so an unmodifiable list throws only when a label is found. Each line
     * is a full scan of the list, 55 passes in all.
     */
    public void transform(List<String> number) {
        // Order does not matter here, because no English output equals a Chinese label, so each
        // element changes at most once.
        Collections.replaceAll(number,"脱毛或断毛","unhairing");
        Collections.replaceAll(number, "被毛凌乱", "featherM");
        Collections.replaceAll(number,"抓挠皮肤","scratching");
        Collections.replaceAll(number, "出现跳蚤或蚤粪", "flea");
        Collections.replaceAll(number, "皮肤发红或红肿", "skinSwelling");
        Collections.replaceAll(number, "皮肤化脓", "skinFester");
        Collections.replaceAll(number, "皮屑增多", "dander");
        Collections.replaceAll(number, "皮肤缺乏弹性", "inelastic");
        Collections.replaceAll(number, "伤口不易愈合", "wound");
        Collections.replaceAll(number, "出现红斑", "erythema");
        Collections.replaceAll(number, "局部出血", "bleeding");
        Collections.replaceAll(number, "结痂", "scabby");
        Collections.replaceAll(number, "产生水泡或丘疹", "blisters");
        Collections.replaceAll(number, "呕吐", "vomiting");
        Collections.replaceAll(number, "吐白沫", "foaming");
        Collections.replaceAll(number, "咬吃异物", "foreign");
        Collections.replaceAll(number, "容易口渴", "thirsty");
        Collections.replaceAll(number, "食欲反常", "appetite");
        Collections.replaceAll(number, "拉稀", "diarrhea");
        Collections.replaceAll(number, "排便困难", "defecate");
        Collections.replaceAll(number, "尿血或尿液颜色异常", "traces");
        Collections.replaceAll(number, "尿少", "lessUrine");
        Collections.replaceAll(number, "便血", "bloody");
        Collections.replaceAll(number, "尿尿次数增多", "peeIncrease");
        Collections.replaceAll(number, "眼膜发红", "eyeRedness");
        Collections.replaceAll(number, "有泪痕", "tears");
        Collections.replaceAll(number, "眼睛有分泌物", "eyeSecretions");
        Collections.replaceAll(number, "耳朵有分泌物", "earSecretions");
        Collections.replaceAll(number, "鼻子有分泌物", "noseSecretions");
        Collections.replaceAll(number, "容易流泪", "easyTears");
        Collections.replaceAll(number, "患处长有异物", "director");
        Collections.replaceAll(number, "患处有异味", "smell");
        Collections.replaceAll(number, "流口水", "atMouth");
        Collections.replaceAll(number, "齿龈红肿或牙根松动", "swelling");
        Collections.replaceAll(number, "鼻头干燥", "dry");
        Collections.replaceAll(number, "抓挠患处", "scratch");
        Collections.replaceAll(number, "打喷嚏", "sneezing");
        Collections.replaceAll(number, "咳嗽", "cough");
        Collections.replaceAll(number, "嗜睡或疲倦", "drowsiness");
        Collections.replaceAll(number, "狂躁不安", "manic");
        Collections.replaceAll(number, "精神沉郁", "depressed");
        Collections.replaceAll(number, "呻吟", "moaning");
        Collections.replaceAll(number, "发热", "fever");
        Collections.replaceAll(number, "歪头", "crooked");
        Collections.replaceAll(number, "怕光", "afraidL");
        Collections.replaceAll(number, "怕冷", "afraidC");
        Collections.replaceAll(number, "消瘦", "thin");
        Collections.replaceAll(number, "颤抖", "trembling");
        Collections.replaceAll(number, "抽搐", "tic");
        Collections.replaceAll(number, "呼吸困难", "breathing");
        Collections.replaceAll(number, "行走无力", "walk");
        Collections.replaceAll(number, "淋巴结肿大", "lymph");
        Collections.replaceAll(number, "行走不正常", "walkNormal");
        Collections.replaceAll(number, "起立困难或卧地不起", "rise");
        Collections.replaceAll(number, "过度肥胖", "fat");
    }

    /**
     * Reverses transform in place, with the same whole-element, duplicate and null rules. A round
     * trip restores a list whose elements are Chinese labels or unknown strings. An English key
     * already in the list before transform is also turned into Chinese here.
     */
    public void translation(List<String> number) {
        Collections.replaceAll(number, "unhairing", "脱毛或断毛");
        Collections.replaceAll(number, "featherM","被毛凌乱");
        Collections.replaceAll(number, "scratching", "抓挠皮肤");
        Collections.replaceAll(number, "flea", "出现跳蚤或蚤粪");
        Collections.replaceAll(number, "skinSwelling", "皮肤发红或红肿");
        Collections.replaceAll(number, "skinFester", "皮肤化脓");
        Collections.replaceAll(number, "dander", "皮屑增多");
        Collections.replaceAll(number, "inelastic", "皮肤缺乏弹性");
        Collections.replaceAll(number, "wound", "伤口不易愈合");
        Collections.replaceAll(number, "erythema", "出现红斑");
        Collections.replaceAll(number, "bleeding", "局部出血");
        Collections.replaceAll(number, "scabby", "结痂");
        Collections.replaceAll(number, "blisters", "产生水泡或丘疹");
        Collections.replaceAll(number, "vomiting", "呕吐");
        Collections.replaceAll(number, "foaming", "吐白沫");
        Collections.replaceAll(number, "foreign", "咬吃异物");
        Collections.replaceAll(number, "thirsty", "容易口渴");
        Collections.replaceAll(number, "appetite", "食欲反常");
        Collections.replaceAll(number, "diarrhea", "拉稀");
        Collections.replaceAll(number, "defecate", "排便困难");
        Collections.replaceAll(number, "traces", "尿血或尿液颜色异常");
        Collections.replaceAll(number, "lessUrine", "尿少");
        Collections.replaceAll(number, "bloody", "便血");
        Collections.replaceAll(number, "peeIncrease", "尿尿次数增多");
        Collections.replaceAll(number, "eyeRedness", "眼膜发红");
        Collections.replaceAll(number, "tears", "有泪痕");
        Collections.replaceAll(number, "eyeSecretions", "眼睛有分泌物");
        Collections.replaceAll(number, "earSecretions", "耳朵有分泌物");
        Collections.replaceAll(number, "noseSecretions", "鼻子有分泌物");
        Collections.replaceAll(number, "easyTears", "容易流泪");
        Collections.replaceAll(number, "director", "患处长有异物");
        Collections.replaceAll(number, "smell", "患处有异味");
        Collections.replaceAll(number, "atMouth", "流口水");
        Collections.replaceAll(number, "swelling", "齿龈红肿或牙根松动");
        Collections.replaceAll(number, "dry", "鼻头干燥");
        Collections.replaceAll(number, "scratch", "抓挠患处");
        Collections.replaceAll(number, "sneezing", "打喷嚏");
        Collections.replaceAll(number, "cough", "咳嗽");
        Collections.replaceAll(number, "drowsiness", "嗜睡或疲倦");
        Collections.replaceAll(number, "manic", "狂躁不安");
        Collections.replaceAll(number, "depressed", "精神沉郁");
        Collections.replaceAll(number, "moaning", "呻吟");
        Collections.replaceAll(number, "fever", "发热");
        Collections.replaceAll(number, "crooked", "歪头");
        Collections.replaceAll(number, "afraidL", "怕光");
        Collections.replaceAll(number, "afraidC", "怕冷");
        Collections.replaceAll(number, "thin", "消瘦");
        Collections.replaceAll(number, "trembling", "颤抖");
        Collections.replaceAll(number, "tic", "抽搐");
        Collections.replaceAll(number, "breathing", "呼吸困难");
        // Whole-element matching keeps "walk" from touching "walkNormal", so this line may come
        // first. The same holds for "scratch" and "scratching", and for "tears" and "easyTears".
        Collections.replaceAll(number, "walk", "行走无力");
        Collections.replaceAll(number, "lymph", "淋巴结肿大");
        Collections.replaceAll(number, "walkNormal", "行走不正常");
        Collections.replaceAll(number, "rise", "起立困难或卧地不起");
        Collections.replaceAll(number, "fat", "过度肥胖");
    }
}
