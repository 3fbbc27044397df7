/*
 * One sound set for the beat player. Only play has a setter, and it drives MusicAdapter's
 * highlight. The two sound ids are fixed when the bean is built.
 */
package com.zenmerix.jiepai.bean;

/**
 * 一套音效：hId 为重拍（高音）的 SoundPool id，lId 为弱拍（低音）的
 */
public class MusicBean {
    private String name;
    private int hId;
    private int lId;
    private boolean play;
    private int index;

    public MusicBean(String name, int hId, int lId, boolean play, int index) {
        this.name = name;
        this.hId = hId;
        this.lId = lId;
        this.play = play;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    /**
     * Sound id for accented beats; getlId gives the one used for the other beats.
     */
    public int gethId() {
        return hId;
    }

    public int getlId() {
        return lId;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
