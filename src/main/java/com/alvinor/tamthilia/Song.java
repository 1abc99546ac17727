/*
 * Carries one row's id and text. The empty constructor leaves both unset until the setters run,
 * and only the text can be read back.
 */
package com.alvinor.tamthilia;

/**
 * One row of a content table: its _id and one text column.
 */
public class Song {
    private int id;
    private String quote;

    public Song() {
    }

    public Song(String quote) {
        this.quote = quote;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public String getQuote() {
        return quote;
    }
}
