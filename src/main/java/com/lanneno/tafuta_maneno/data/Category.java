/*
 * Plain holder for one category row: the database layer fills it through the setters, and the list
 * screens and tests read the name, score, colour and time back.
 */
package com.lanneno.tafuta_maneno.data;

/**
 * One row of the category table: its name, last score, colour (#RRGGBB) and best time in seconds.
 */
public class Category {
    private int id;
    private String category;
    private int score;
    private String color;
    private String image;
    /**
     * Seconds; the column defaults to 0 until a game of the category has been finished.
     */
    private int time;

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
