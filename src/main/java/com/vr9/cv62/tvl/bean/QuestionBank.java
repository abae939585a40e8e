package com.vr9.cv62.tvl.bean;

import org.litepal.crud.LitePalSupport;

/**
 * 入门模式的一道关卡题目（LitePal 表的一行）。选关页只按行数分页，关卡号由位置决定。
 */
public class QuestionBank extends LitePalSupport {
}
