/*
 * LitePal persists it through LitePalSupport; getStar simply returns the stored star field.
 */
package com.vr9.cv62.tvl.bean;

import org.litepal.crud.LitePalSupport;

/**
 * 困难模式一个已过关卡的记录（LitePal 表的一行），star 为该关得到的星数。
 */
public class CheckpointHard extends LitePalSupport {
    public int star;

    public int getStar() {
        return star;
    }
}
