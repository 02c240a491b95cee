/*
 * Lists advertising action names as upper snake case strings equal to their constant names,
 * nineteen in all.
 */
package com.solratec.constants;

public class GdtActionType {

    public final static String PAGE_VIEW = "PAGE_VIEW";
    public final static String CONSULT = "CONSULT";
    public final static String RESERVATION = "RESERVATION";
    public final static String APPLY = "APPLY";
    /**
     * START_APP is the only action here that is absent from the other upper-case action-type class
     * in this package; the other eighteen carry identical strings there.
     */
    public final static String START_APP = "START_APP";
    public final static String ADD_TO_CART = "ADD_TO_CART";
    public final static String PURCHASE = "PURCHASE";
    public final static String NAVIGATE= "NAVIGATE";
    public final static String REGISTER = "REGISTER";
    public final static String VIEW_CONTENT = "VIEW_CONTENT";
    public final static String ADD_TO_WISHLIST = "ADD_TO_WISHLIST";
    public final static String DOWNLOAD_APP = "DOWNLOAD_APP";
    public final static String PRODUCT_RECOMMEND = "PRODUCT_RECOMMEND";
    public final static String CLAIM_OFFER = "CLAIM_OFFER";
    public final static String SEARCH = "SEARCH";
    public final static String RATE = "RATE";
    public final static String SHARE = "SHARE";
    public final static String INITIATE_CHECKOUT = "INITIATE_CHECKOUT";
    public final static String COMPLETE_ORDER = "COMPLETE_ORDER";
}
