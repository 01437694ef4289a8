/*
 * Holds two things. The static side maps between board codes and display names through two
 * parallel arrays. The instance side is a row for one topic in a board listing, holding its id,
 * title, author, reply count, rating and a status colour. Lookups search the arrays linearly with
 * indexOf, and code and name entries are paired by position.
 */
package com.oblaria.archkg.core;

import java.util.Arrays;

public final class ForumBoard {

    /**
     * Entry i here pairs with entry i in BOARD_NAMES; both hold 32 entries, so adding or
     * reordering one array means doing the same to the other.
     */
    private final static String[] BOARD_CODES = new String[]{
            "ET", "CA", "FN", "GM", "HW", "IN", "SW", "MP", "AP", "SP", "LV",
            "SY", "ED", "BB", "PT", "TR", "CO", "AN", "TO", "MU", "VI",
            "DC", "ST", "WK", "TS", "RA", "AU", "MB", "AC", "JT", "EP", "BW"
    };

    private final static String[] BOARD_NAMES = new String[]{
            "\u5a1b樂台",       //0
            "時事台",       //1
            "財經台",       //2
            "遊戲台",       //3
            "硬件台",       //4
            "電訊台",       //5
            "軟件台",       //6
            "手機台",       //7
            "Apps台",       //8
            "體育台",       //9
            "感情台",       //10
            "講故台",       //11
            "飲食台",       //12
            "親子台",       //13
            "寵物台",       //14
            "旅遊台",       //15
            "潮流台",       //16
            "動漫台",       //17
            "玩具台",       //18
            "音樂台",       //19
            "影視台",       //20
            "攝影台",       //21
            "學術台",       //22
            "上班台",       //23
            "汽車台",       //24
            "電 台",       //25
            "成人台",       //26
            "站務台",       //27
            "活動台",       //28
            "直播台",       //29
            "創意台",       //30
            "吹水台",      //31
    };


    private String topicId;
    private String title;
    private String author;
    /**
     * Reply count and rating are kept as strings, exactly as they were set.
     */
    private String replies;
    private String rating;
    private int statusColor;

    public final int getStatusColor() {
        return statusColor;
    }

    public final void setStatusColor(int color) {
        statusColor = color;
    }

    public final void setTopicId(String id) {
        topicId = id;
    }

    public final String getTopicId() {
        return topicId;
    }

    public final void setTitle(String t) {
        title = t;
    }

    public final String getTitle() {
        return title;
    }

    public final void setAuthor(String a) {
        author = a;
    }

    public final String getAuthor() {
        return author;
    }

    public final void setReplies(String count) {
        replies = count;
    }

    public final String getReplies() {
        return replies;
    }

    public final void setRating(String r) {
        rating = r;
    }

    public final String getRating() {
        return rating;
    }

    /**
     * A code that is null or not in the table gets a fixed fallback name and does not fail.
     */
    public static String getBoardName(String code) {

        int index = Arrays.asList(BOARD_CODES).indexOf(code);
        if (index != -1)
            return BOARD_NAMES[index];

        return "吹水台";
    }

    /**
     * Returns the table itself and not a copy, so a caller that writes into it changes the lookups
     * for everyone; getBoardNames does the same.
     */
    public static String[] getBoardCodes() {
        return BOARD_CODES;
    }

    /**
     * The name must be one of BOARD_NAMES; otherwise indexOf returns -1 and the array access
     * throws.
     */
    public static String getBoardCode(String boardName){
        return BOARD_CODES[Arrays.asList(BOARD_NAMES).indexOf(boardName)];
    }

    /**
     * Returns -1 for a name that is not in the table.
     */
    public static int getBoardIndex(String boardName){
        return Arrays.asList(BOARD_NAMES).indexOf(boardName);
    }

    public static String[] getBoardNames() {
        return BOARD_NAMES;
    }

    public static String getTopicsUrl() {
        return "http://android-1-1.hkgolden.com/newTopics.aspx";
    }
}
