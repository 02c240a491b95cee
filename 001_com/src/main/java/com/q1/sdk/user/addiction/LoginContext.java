/*
 * Keeps login-flow settings in one lazily created instance that callers share through getInstance:
 * a password-change mode, a retrieve mode, and a page source. The page source starts as
 * PAGE_FROM_SDK until setPageFrom replaces it. The other two stay null until set. Each getter
 * returns whatever value was last stored.
 */
package com.q1.sdk.user.addiction;

import com.q1.sdk.user.retrieve.RetrieveMode;
import com.q1.sdk.user.source.PageSource;
import com.q1.sdk.user.dialog.PasswordOps;

public class LoginContext {

    private PasswordOps.PasswordChangeMode pageListener;
    private RetrieveMode loginListener;
    private PageSource pageFrom = PageSource.PAGE_FROM_SDK;


    /**
     * The holder class is loaded only when getInstance first reads INSTANCE, and JVM class
     * initialization creates the instance exactly once.
     */
    private static class SingletonHolder {
        private static final LoginContext INSTANCE = new LoginContext();
    }

    public static LoginContext getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setPageListener(PasswordOps.PasswordChangeMode pageListener) {
        this.pageListener = pageListener;
    }

    public void setLoginListener(RetrieveMode loginListener) {
        this.loginListener = loginListener;
    }

    public void setPageFrom(PageSource pageFrom) {
        this.pageFrom = pageFrom;
    }

    public PasswordOps.PasswordChangeMode getPageListener() {
        return pageListener;
    }

    public RetrieveMode getLoginListener() {
        return loginListener;
    }

    public PageSource getPageFrom() {
        return pageFrom;
    }
}
