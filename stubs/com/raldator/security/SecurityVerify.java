// Stand-in for the maker's licence-style security check (not served). Its key service can't be
// reached here, so it always refuses.
package com.raldator.security;

public class SecurityVerify {
    public static boolean securityPackageName(String packageName, String security) {
        return false;
    }
}
