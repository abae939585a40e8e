// Stand-in for the maker's SDK enums (not served).
package com.raldator.zh.bafenyilib.util;

public class Enum {
    public enum UrlType {
        UrlTypeFeedBack,
        UrlTypeMoreApp
    }
}
