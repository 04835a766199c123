package com.test.firemsg.model;

/**
 * A song as a row of the favourites table, tbl_favorite. Only the id is needed to remove one.
 */
public class MusicDB extends Music {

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
