/*
 * LitePal row for one beat. num is stored as text, so sorting by it puts "10" before "2".
 */
package com.vr9.cv62.tvl.bean;

import org.litepal.crud.LitePalSupport;

/**
 * 节拍器的一拍：tone 2 = 重音，1 = 轻音，3 = 无声；num 是它在节拍里的序号（从 0 起）。
 */
public class HistoryInfo extends LitePalSupport {
    public int tone;
    public String num;

    public int getTone() {
        return tone;
    }

    public void setTone(int tone) {
        this.tone = tone;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
