package com.norlevo.model;

import java.util.ArrayList;

/**
 * YouTube Data API search response: each item carries the video id and the snippet title.
 */
public class SearchData {
    public ArrayList<Item> items;

    public static class Item {
        public Id id;
        public Snippet snippet;
    }

    public static class Id {
        public String videoId;
    }

    public static class Snippet {
        public String title;
    }
}
