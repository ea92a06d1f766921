/*
 * Holds ten dog profile fields as strings, on top of the hour, minute, year, month and day values
 * passed to TestMdoel. The full constructor forwards the five time values to the superclass and
 * stores the rest. The empty constructor leaves every profile field null, to be filled through
 * setters. Nothing is parsed or checked, so weight and birthday stay text.
 */
package com.example.haier.talkdog.category;

public class DataEntity extends TestMdoel {
    private String dog_name;
    private String dog_sex;
    private String dog_birthday;
    private String dog_character;
    private String weight;
    private String birthplace;
    private String studbook;
    private String dog_family;
    private String brand_zh;
    private String type_name;

    /**
     * Runs TestMdoel's no-argument constructor implicitly, so that constructor must stay in place.
     */
    public DataEntity() {


    }


    /**
     * Argument order matters: five ints go to the superclass first, then the ten strings in field
     * order, so swapping two string arguments still compiles but stores them in the wrong fields.
     */
    public DataEntity(int hour, int min, int year, int month, int day, String dog_name, String dog_sex, String dog_birthday, String dog_character, String weight, String birthplace, String studbook, String dog_family, String brand_zh, String type_name) {
        super(hour, min, year, month, day);

        this.dog_name = dog_name;
        this.dog_sex = dog_sex;
        this.dog_birthday = dog_birthday;
        this.dog_character = dog_character;
        this.weight = weight;
        this.birthplace = birthplace;
        this.studbook = studbook;
        this.dog_family = dog_family;
        this.brand_zh = brand_zh;
        this.type_name = type_name;
    }

    /**
     * Lists only the ten fields declared here; the time values passed to the superclass are left
     * out. A null field prints as the text null, e.g. dog_name='null'.
     */
    @Override
    public String toString() {
        return "DataEntity{" +
                "dog_name='" + dog_name + '\'' +
                ", dog_sex='" + dog_sex + '\'' +
                ", dog_birthday='" + dog_birthday + '\'' +
                ", dog_character='" + dog_character + '\'' +
                ", weight='" + weight + '\'' +
                ", birthplace='" + birthplace + '\'' +
                ", studbook='" + studbook + '\'' +
                ", dog_family='" + dog_family + '\'' +
                ", brand_zh='" + brand_zh + '\'' +
                ", type_name='" + type_name + '\'' +
                '}';
    }

    public void setDog_name(String dog_name) {
        this.dog_name = dog_name;
    }

    public void setDog_sex(String dog_sex) {
        this.dog_sex = dog_sex;
    }

    public void setDog_birthday(String dog_birthday) {
        this.dog_birthday = dog_birthday;
    }

    public void setDog_character(String dog_character) {
        this.dog_character = dog_character;
    }

    /**
     * Weight arrives as text, so any unit or number format is kept as given.
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setBirthplace(String birthplace) {
        this.birthplace = birthplace;
    }

    public void setStudbook(String studbook) {
        this.studbook = studbook;
    }

    public void setDog_family(String dog_family) {
        this.dog_family = dog_family;
    }

    public void setBrand_zh(String brand_zh) {
        this.brand_zh = brand_zh;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getDog_name() {
        return dog_name;
    }

    public String getDog_sex() {
        return dog_sex;
    }

    public String getDog_birthday() {
        return dog_birthday;
    }

    public String getDog_character() {
        return dog_character;
    }

    public String getWeight() {
        return weight;
    }

    public String getBirthplace() {
        return birthplace;
    }


    public String getStudbook() {
        return studbook;
    }

    public String getDog_family() {
        return dog_family;
    }

    public String getBrand_zh() {
        return brand_zh;
    }

    public String getType_name() {
        return type_name;
    }
}
