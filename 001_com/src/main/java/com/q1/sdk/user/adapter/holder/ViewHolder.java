/*
 * A single shared instance finds child views under a root view and sets text, images and compound
 * drawables on them. It caches each child it finds in a SparseArray stored as the root's tag.
 * Every method except the constructor first offers its call to PatchProxy under its own number.
 * When the result is supported, that result is returned and the rest of the method is skipped. The
 * setters all resolve views through findView and return this, so calls on the same root can be
 * chained.
 */
package com.q1.sdk.user.adapter.holder;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

/**
 * 解析通用过多数代码封装
 */
public class ViewHolder {

    /**
     * Static redirect handle shared by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holder idiom: the instance is built when this nested class is first initialized, which
     * happens on the first getInstance call, and the JVM's class initialization makes that
     * creation happen once.
     */
    private static class InstanceHolder {
        private static final ViewHolder instance = new ViewHolder();

        public static ViewHolder getInstance() {
            return instance;
        }
    }


    public static ViewHolder getInstance() {

        // Passes a null receiver and isStatic true because getInstance is static; 157 is this
        // method's number.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 157, new Class[]{}, ViewHolder.class);
        if (proxyResult.isSupported) {
            return (ViewHolder) proxyResult.result;
        }

        return InstanceHolder.getInstance();
    }
    /**
     * Private, so the holder's field is the only instance created.
     */
    private ViewHolder() {



    }

    private boolean isEmptyText(String text) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 164, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Empty means null, the literal "null" or "NULL", or only space characters. For example, "
        // " becomes "" after replace, so it is empty. Only ' ' is stripped, so a string holding
        // just a tab counts as non-empty.
        return text == null || "null".equals(text) || "NULL".equals(text) || text.replace(" ", "").length() == 0;
    }

    // Looks up a child view, caching it in a SparseArray stored as the root's tag
    public <T extends View> T findView(View root, int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{root, new Integer(id)}, this, changeQuickRedirect, false, 158, new Class[]{View.class, Integer.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        // The root's tag is taken over by this cache and must be null or a SparseArray placed
        // here; a tag of any other type fails this cast.
        SparseArray<View> cache = (SparseArray<View>) root.getTag();
        if (cache == null) {
            cache = new SparseArray<>();
            root.setTag(cache);
        }

        View view = cache.get(id);
        // A child that findViewById cannot find is stored as null, so later calls for that id
        // search the tree again rather than hitting the cache.
        if (view == null) {
            view = root.findViewById(id);
            cache.put(id, view);
        }

        // Unchecked cast, so a view of the wrong type fails only where the caller assigns the
        // result.
        return (T) view;
    }

    public ViewHolder setTextResource(View root, int id, int resId) {


        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{root, new Integer(id), new Integer(resId)}, this, changeQuickRedirect, false, 160, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, ViewHolder.class);
        if (proxyResult.isSupported) {
            return (ViewHolder) proxyResult.result;
        }
        TextView textView = findView(root, id);
        textView.setText(resId);
        return this;
    }

    public ViewHolder setImageDrawable(View root, int id, Drawable drawable) {


        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{root, new Integer(id), drawable}, this, changeQuickRedirect, false, 161, new Class[]{View.class, Integer.TYPE, Drawable.class}, ViewHolder.class);
        if (proxyResult.isSupported) {
            return (ViewHolder) proxyResult.result;
        }
        ImageView imageView = findView(root, id);
        imageView.setImageDrawable(drawable);
        return this;
    }


    public ViewHolder setText(View root, int id, String text) {


        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{root, new Integer(id), text}, this, changeQuickRedirect, false, 159, new Class[]{View.class, Integer.TYPE, String.class}, ViewHolder.class);
        if (proxyResult.isSupported) {
            return (ViewHolder) proxyResult.result;
        }
        TextView textView = findView(root, id);
        textView.setText(text);
        return this;
    }

    public ViewHolder setTextWithDrawables(View root, int id, String text, Drawable left, Drawable right) {


        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{root, new Integer(id), text, left, right}, this, changeQuickRedirect, false, 162, new Class[]{View.class, Integer.TYPE, String.class, Drawable.class, Drawable.class}, ViewHolder.class);
        if (proxyResult.isSupported) {
            return (ViewHolder) proxyResult.result;
        }
        TextView textView = findView(root, id);
        // Text that isEmptyText rejects is shown blank; for example, "NULL" displays as "".
        textView.setText(isEmptyText(text) ? "" : text);
        // Left and right drawables are drawn at their intrinsic size; top and bottom are cleared.
        textView.setCompoundDrawablesWithIntrinsicBounds(left, null, right, null);
        return this;
    }

    public ViewHolder setCompoundDrawable(View root, int id, Drawable drawable) {


        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{root, new Integer(id), drawable}, this, changeQuickRedirect, false, 163, new Class[]{View.class, Integer.TYPE, Drawable.class}, ViewHolder.class);
        if (proxyResult.isSupported) {
            return (ViewHolder) proxyResult.result;
        }
        TextView textView = findView(root, id);
        // Replaces all four compound drawables, so a left drawable set by setTextWithDrawables is
        // removed.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        return this;
    }
}
