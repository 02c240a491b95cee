/*
 * Holds advertising conversion action names as string constants. Each value is spelled exactly
 * like its constant name, so the text sent or compared is the identifier itself in upper snake
 * case.
 */
package com.solratec.constants;

/**
 * There are twenty-five constants. Eighteen of them have the same name and value in the other
 * upper-case action-type class in this package, so either class gives the same string for those
 * shared actions.
 */
public class BaiduActionType {

    public final static String VIEW_CONTENT = "VIEW_CONTENT";
    public final static String INITIATE_CHECKOUT = "INITIATE_CHECKOUT";
    public final static String ADD_TO_CART = "ADD_TO_CART";
    public final static String PURCHASE = "PURCHASE";
    public final static String RESERVATION = "RESERVATION";
    public final static String SEARCH = "SEARCH";
    public final static String NAVIGATE= "NAVIGATE";
    public final static String REGISTER = "REGISTER";
    public final static String LOGIN = "LOGIN";
    public final static String CONSULT = "CONSULT";
    public final static String ADD_TO_WISHLIST = "ADD_TO_WISHLIST";
    public final static String DOWNLOAD_APP = "DOWNLOAD_APP";
    public final static String RATE = "RATE";
    public final static String COMPLETE_TEACHING_TASK = "COMPLETE_TEACHING_TASK";
    public final static String AUTHORIZATION_TRUST = "AUTHORIZATION_TRUST";
    public final static String CREATE_ROLE = "CREATE_ROLE";
    public final static String COMPLETE_ORDER = "COMPLETE_ORDER";
    public final static String APPLY = "APPLY";
    public final static String CASH_OUT = "CASH_OUT";
    public final static String BIND_SOCIAL_ACCOUNT = "BIND_SOCIAL_ACCOUNT";
    public final static String PRODUCT_RECOMMEND = "PRODUCT_RECOMMEND";
    public final static String CLAIM_OFFER = "CLAIM_OFFER";
    public final static String SHARE  = "SHARE";
    public final static String PAGE_VIEW = "PAGE_VIEW";
    public final static String UPGRADE = "UPGRADE";
}
