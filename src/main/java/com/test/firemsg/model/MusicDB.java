package com.test.firemsg.model;

/**
 * A row of the favourites table, tbl_favorite. Only the id is needed to remove one.
 */
public class MusicDB {

    public int id;
    public String title;
    public float speed;
    public int best;
    public int stars;
    public String fave;

    public MusicDB(int id, String title, float speed, int best, int stars, String fave) {
        this.id = id;
        this.title = title;
        this.speed = speed;
        this.best = best;
        this.stars = stars;
        this.fave = fave;
    }

    public MusicDB(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
