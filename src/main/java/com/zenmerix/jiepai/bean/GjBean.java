/*
 * One named group held as parallel arrays: titles[i] labels urls[i], so both arrays need equal
 * length.
 */
package com.zenmerix.jiepai.bean;

/**
 * 一类鼓机节奏：titles 与 urls 下标一一对应
 */
public class GjBean {
    private String name;
    private String[] titles;
    private String[] urls;

    public GjBean(String name, String[] titles, String[] urls) {
        this.name = name;
        this.titles = titles;
        this.urls = urls;
    }
}
